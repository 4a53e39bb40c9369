package com.dw.example;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

/**
 * Draws one bitmap that moves with one finger and rotates with two. Two squares at the bottom
 * right scale it.
 */
public class MyView4 extends View {
	Context context;
	int width, height, imgWidth, imgHeight, angle, imgX, imgY, lastX, lastY,
			thisX, thisY, deltaX, deltaY, thisAngle, lastAngle, deltaAngle,
			rotateX, rotateY, rectL;
	Bitmap orgImg, scaledImg;
	Rect rectPlus, rectMinus;
	Paint rectPaintR, rectPaintL;
	double baeyul = 1; // 이미지 확대 배율
	/**
	 * The handler reposts itself every 10 ms, so the view redraws continuously while it is
	 * attached.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			invalidate(); // onDraw가 다시 호출됨
			handler.sendEmptyMessageDelayed(0, 10);
		}
	};

	public MyView4(Context c) {
		super(c);
		context = c;
		init();
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		handler.removeMessages(0);
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDetachedFromWindow() {
		handler.removeMessages(0);
		super.onDetachedFromWindow();
	}

	public void init() {

		scaledImg = Bitmap.createScaledBitmap(orgImg, width, height, false);
		// For example, width 800 gives 100-pixel squares.
		rectL = width / 8; // 가로폭의 1/8
		// 크기 축소확대 버튼영역
		rectPlus = new Rect(width - rectL, height - rectL, width, height);
		rectMinus = new Rect(width - rectL * 2, height - rectL, width - rectL,
				height);
		// 크기 축소확대 버튼
		rectPaintL = new Paint();
		rectPaintL.setColor(Color.RED);
		rectPaintL.setStyle(Paint.Style.FILL);
		rectPaintL.setAlpha(100);
		rectPaintR = new Paint();
		rectPaintR.setColor(Color.BLUE);
		rectPaintR.setStyle(Paint.Style.FILL);
		rectPaintR.setAlpha(100);
		// 중심좌표를기준으로 회전
		rotateX = width / 2;
		rotateY = height / 2;

	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.save(); // 현재 상태 저장용
		// Rotation applies only between save and restore, so the squares stay upright.
		canvas.rotate(angle, rotateX, rotateY);
		canvas.drawBitmap(scaledImg, imgX, imgY, null);
		canvas.restore();
		// 확대용 정사각형 오른쪽 하단
		canvas.drawRect(width - rectL, height - rectL, width, height,
				rectPaintR);
		// 축소용 정사각형
		canvas.drawRect(width - rectL * 2, height - rectL, width - rectL,
				height, rectPaintL);
	}

	@Override
	public boolean onTouchEvent(MotionEvent e) {
		int x1 = (int) e.getX();
		int y1 = (int) e.getY();
		int x2, y2;
		// 손가락갯수 구하기
		int count = e.getPointerCount();
		// 한손가락이면(이동을 처리)
		if (count == 1) {
			switch (e.getAction()) {
			case MotionEvent.ACTION_DOWN: // 처음 터치했을 때
				// 배율조절 영역이면 배율을 바꾸고 아니면 터치 위치 저장
				if (rectPlus.contains(x1, y1)) {
					// 배율조정
					increaseSize();
					// 배율조정
				} else if (rectMinus.contains(x1, y1)) {
					decreaseSize();
				} else {
					lastX = x1;
					lastY = y1;
				}

				break;

			case MotionEvent.ACTION_MOVE:
				thisX = x1;
				thisY = y1;
				deltaX = thisX - lastX; // 이동량X
				deltaY = thisY - lastY; // 이동량Y
				imgX += deltaX; // 이미지가 위치하는 좌표
				imgY += deltaY; // 이미지가 위치하는 좌표
				lastX = thisX; // 현재 터치되었던 좌표를 다시 저장
				lastY = thisY; // 현재 터치되었던 좌표를 다시 저장

			} // end of switch
		} else if (count == 2) { // 두손가락인 경우
			x1 = (int) e.getX(0);
			y1 = (int) e.getY(0);
			x2 = (int) e.getX(1);
			y2 = (int) e.getY(1);
			// y is negated because screen y grows downward. A second finger straight above the
			// first gives 90 degrees.
			int dy = -(y2 - y1);
			int dx = x2 - x1;

			thisAngle = (int) Math.toDegrees(Math.atan2(dy, dx));
			// A lastAngle of 0 means there is no previous reading; a true 0-degree reading also
			// counts as one.
			if (lastAngle == 0) {
				lastAngle = thisAngle;
			} // if
			deltaAngle = thisAngle - lastAngle;

			// Negated because canvas.rotate turns clockwise for positive degrees, so the image
			// follows the fingers' direction.
			angle += -deltaAngle;
			lastAngle = thisAngle;

		} else { // 세손가락 이상인 경우 회전처리 무효
			thisAngle = 0;
			lastAngle = 0;
		}
		return true;
	}

	/**
	 * With 0.1 steps from 1.0 and the bounds at 3.0 and 0.5, the scale stays roughly within 0.6 to
	 * 2.9. Double rounding can shift a bound by one step.
	 */
	public void increaseSize() { // 배율 0.1씩 증가, 3.0 이상이면 메시지 출력
		baeyul += 0.1;
		if (baeyul >= 3.0) {
			baeyul -= 0.1;
			Toast.makeText(context, "너무커!", Toast.LENGTH_SHORT).show();
		} else {
			// Scales from orgImg each time, so repeated steps don't compound quality loss.
			scaledImg = Bitmap.createScaledBitmap(orgImg,
					(int) (width * baeyul), (int) (height * baeyul), false);
		}
	}

	public void decreaseSize() { // 배율 0.1씩 감소, 0.5 이하이면 메시지 출력
		baeyul -= 0.1;
		if (baeyul <= 0.5) {
			baeyul += 0.1;
			Toast.makeText(context, "너무작아!", Toast.LENGTH_SHORT).show();
		} else {
			scaledImg = Bitmap.createScaledBitmap(orgImg,
					(int) (width * baeyul), (int) (height * baeyul), false);
		}
	}

}
