/*
 * Base class for tag views placed in an ICmTagLayout. It stores a tag's centre as fractions of the
 * layout's width and height, along with a scale, an order, an entry id and a start time with an
 * interval. setViewXY_ByCenter turns these fractions into a translation and a scale on the current
 * layout. Subclasses fill the fields through applyPositionData and the setters, and override the
 * text, colour and focus methods, which do nothing here. touchOn is toggled by onTouchDown and
 * onTouchUp.
 */
package zenridor.beauty.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

import zenridor.beauty.R;
import zenridor.beauty.listener.OnBfEventListener;
import zenridor.beauty.vo.TagDataVO;

/**
 * 태그 데이터 추상 클래스
 */
public abstract class TagViewBase extends FrameLayout implements ICmTagView {
    public static final String TAG = TagViewBase.class.getSimpleName();

    protected int tagOrder = 0;
    protected int startTimestamp = 0;
    protected int timeInterval = 0;

    /**
     * Fractions of the layout size, not pixels; when both are 0 or below, the tag counts as
     * unplaced and setViewXY_ByCenter centres it.
     */
    protected float posX = 0.0f;
    protected float posY = 0.0f;
    protected float textScale = 1.0f;

    protected String entryId;

    protected OnBfEventListener listener = null;
    protected GestureDetector gestureDetector;
    protected boolean touchOn = false;

    public TagViewBase(Context context) {
        super(context);
    }

    public TagViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagViewBase(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Builds a new map on each call. Keys are upper-case "#RRGGBB" strings, so a lookup must use
     * exactly that form.
     */
    protected Map<String, Integer> getColorIconMap() {
        Map<String, Integer> map = new HashMap<>();
        map.put("#000000", R.drawable.icon_loca_01);
        map.put("#FFFFFF", R.drawable.icon_loca_02);
        map.put("#B0B0B0", R.drawable.icon_loca_09);
        map.put("#00A7EF", R.drawable.icon_loca_03);
        map.put("#85CB48", R.drawable.icon_loca_04);
        map.put("#FEC62C", R.drawable.icon_loca_05);
        map.put("#FD7B22", R.drawable.icon_loca_06);
        map.put("#FC326B", R.drawable.icon_loca_07);
        map.put("#AC36E8", R.drawable.icon_loca_08);

        return map;
    }

    /**
     * Must run before setViewXY_ByCenter, which reads these three fields.
     */
    protected void applyPositionData(TagDataVO tagData) {
        posX = tagData.getPosX();
        posY = tagData.getPosY();
        textScale = tagData.getTextScale();
    }

    /**
     * Color.parseColor throws IllegalArgumentException for a format it does not know; the
     * exception is caught here and defColor is returned instead.
     */
    protected int parseColorSafe(String strColor, int defColor) {
        int color = defColor;

        try {
            color = Color.parseColor(strColor);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }

    //----------------------------------------
    // ICmTagView
    //----------------------------------------
    @Override
    public int getEndTimestamp() {
        // Example: a start of 1000 with an interval of 3000 gives 4000.
        return startTimestamp + timeInterval;
    }


    @Override
    public String getEntryId() {
        return entryId;
    }


    @Override
    public int getStartTimestamp() {
        return startTimestamp;
    }


    @Override
    public TagViewBase getTagView() {
        return this;
    }

    @Override
    public int getTimeInterval() {
        return timeInterval;
    }

    /**
     * @return 태그 순서값
     */
    @Override
    public int getTagOrder() {
        return tagOrder;
    }

    /**
     * 텍스트 태그 정보인 경우 텍스트값을 반환
     *
     * @return 태그 텍스트
     */
    @Override
    public String getText() {
        return null;
    }

    @Override
    public boolean isTouchOn() {
        return touchOn;
    }

    @Override
    public void onTouchDown() {
        touchOn = true;
    }

    @Override
    public void onTouchUp() {
        touchOn = false;
    }

    public void setOnBfEventListener(OnBfEventListener listener) {
        this.listener = listener;
    }

    /**
     * 텍스트 데이터 변경 처리
     *
     * @param tagData 태그 데이터
     */
    public void setTagTextData(TagDataVO tagData) {

    }

    @Override
    public void setStartTimestamp(int startTime) {
        startTimestamp = startTime;
    }

    @Override
    public void setText(String text) {

    }

    @Override
    public void setTextColor(String strColor) {

    }

    @Override
    public void setTimeInterval(int timeInterval) {
        this.timeInterval = timeInterval;
    }

    /**
     * 저장된 중심 좌표 비율을 참조하여 view 의 위치와 크기를 재설정
     *
     * @param layout 태그 레이아웃
     */
    public void setViewXY_ByCenter(ICmTagLayout layout) {
        // 현재 비율을 기준으로 비율값에 해당하는 좌표로 재설정

        float cx = layout.getViewWidth() * posX;
        // Example: in a 1080x1920 layout, posX 0.5 and posY 0.25 give the centre (540, 480), and a
        // 200x100 view then sits at (440, 430).
        float cy = layout.getViewHeight() * posY;

        // 좌표값이 없는 경우는 중심 배치
        if (cx <= 0.0f && cy <= 0.0f) {
            // Centring happens only when both coordinates are 0 or below. A single zero coordinate
            // is still treated as a centre, so the view is shifted by half its size on that axis.
            // The integer division drops an odd pixel, e.g. (1081 - 200) / 2 = 440.
            cx = (layout.getViewWidth() - this.getMeasuredWidth()) / 2;
            cy = (layout.getViewHeight() - this.getMeasuredHeight()) / 2;
        } else {
            // 중심 좌표값을 기반으로 좌상단 좌표로 변환
            cx -= this.getMeasuredWidth() / 2;
            cy -= this.getMeasuredHeight() / 2;
        }

        // 위치이동 및 크기변경
        this.setTranslationX(cx);
        this.setTranslationY(cy);
        // The stored scale is multiplied by the layout's rate; PostingTagViewText.getTagData
        // divides by the same rate when it saves.
        this.setScaleX(textScale * layout.getLayoutRate());   // 부모의 비율 대비 실제 사이즈 조절
        this.setScaleY(textScale * layout.getLayoutRate());
    }

    @Override
    public void onTouchFocus(boolean focus) {

    }
}
