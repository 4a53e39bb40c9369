/*
 * Shows a front-camera preview inside a face-hole overlay, captures one photo, mirrors it left to
 * right, stores it in TagRepository, then opens FragmentDT04Select with the question list and
 * closes itself. The SurfaceHolder callbacks drive the camera's lifecycle. surfaceCreated opens
 * the front camera and binds it to the surface. surfaceChanged picks the largest size found in
 * both the picture and the preview lists, resizes the SurfaceView and starts the preview.
 * surfaceDestroyed releases the camera. A tap on the shot button starts takePicture, and the
 * button stays unclickable until the posted navigation runs.
 */
package com.zenridor.beauty;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.util.Option;
import app.util.PushRegistrar;

import zenridor.beauty.R;
import zenridor.beauty.common.CmBitmap;
import zenridor.beauty.common.CmLog;
import zenridor.beauty.vo.BfDTInfoVO;
import zenridor.beauty.vo.BfDTListVO;
import zenridor.beauty.vo.TagRepository;
import zenridor.beauty.widget.FaceHoleLayout;

import app.util.KeyValue2;
public class FragmentDT02Camera extends FragmentDT00Base
        implements View.OnClickListener, SurfaceHolder.Callback {
    public static final String TAG = FragmentBaseViewer.class.getSimpleName();

    private SurfaceView surfaceView;
    private ImageButton shotButton;
    private FaceHoleLayout faceHoleLayout;
    /**
     * Null until surfaceCreated opens the camera, and null again after surfaceDestroyed;
     * surfaceChanged does nothing while it is null.
     */
    private Camera camera = null;
    /**
     * Filled by Camera.getCameraInfo in surfaceCreated; its orientation goes to
     * CmBitmap.loadBitmap when the shot is decoded.
     */
    private Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

    /**
     * Read from the argument BfDTListVO and passed unchanged as an extra to FragmentDT04Select
     * after capture.
     */
    public ArrayList<BfDTInfoVO> questionList;

    @Override
    public void onLayoutCreate() {
        super.onLayoutCreate();
        Bundle args = getArguments();
        // Requires non-null arguments that hold a BfDTListVO under this key.
        BfDTListVO info = (BfDTListVO) args.getSerializable(Option.decodeXor(""));

        // 질문리스트를 넘기기위해 선언
        questionList = (ArrayList<BfDTInfoVO>) info.getQuestionList();
        findViewById(R.id.btn_bf_posting_back).setOnClickListener(this);
        shotButton = findViewById(R.id.btn_shot);
        shotButton.setOnClickListener(this);       // 촬영 버튼

        surfaceView = findViewById(R.id.cam_preview);
        faceHoleLayout = findViewById(R.id.face_layout);
        faceHoleLayout.setHoleAreaView(findViewById(R.id.view_holearea));
        SurfaceHolder holder = surfaceView.getHolder();
        // Registering this fragment makes surfaceCreated, surfaceChanged and surfaceDestroyed
        // open, configure and release the camera.
        holder.addCallback(this);
        // This surface type is deprecated and set automatically from API 11, so the call only has
        // an effect on older devices.
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS); //  Surface 버퍼가 지원해야 함을 시스템에 가리킨다
    }

    @Override
    public void onLayoutDestroy() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bf_frag_dt02camera;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_bf_posting_back) {
            closeFragment();
        } else if (v.getId() == R.id.btn_shot) {
            // takePicture runs asynchronously: shutterCallback fires first, then pictureCallback
            // with the image bytes; no raw callback is requested. Disabling the button stops
            // further taps until the posted runnable re-enables it.
            camera.takePicture(shutterCallback, null, pictureCallback);
            shotButton.setClickable(false);
        }
    }

    /**
     * 카메라 셔터 콜백
     */
    private final Camera.ShutterCallback shutterCallback = new Camera.ShutterCallback() {
        @Override
        public void onShutter() {
            try {
                getContext();
                // Any exception here is swallowed, so a failure to play the shutter sound cannot
                // interrupt the capture.
                AudioManager amg = (AudioManager) getSystemService(
                        KeyValue2.decodeXor(""));
                if (amg != null) {
                    amg.playSoundEffect(AudioManager.FLAG_PLAY_SOUND);
                }
            } catch (Exception ignored) {
            }
        }
    };

    /**
     * 포토 콜백
     */
    private boolean pictureBusy = false;
    private Camera.PictureCallback pictureCallback =
            new Camera.PictureCallback() {
                @Override
                public void onPictureTaken(byte[] data, Camera camera) {
                    // The flag is set only while this method body runs; it is cleared at its end,
                    // before the posted navigation executes.
                    if (pictureBusy) {
                        return;
                    }
                    pictureBusy = true;
                    Camera.Parameters parameters = camera.getParameters();
                    Bitmap bitmap = null;

                    // NV21 data is raw YUV and must be compressed to JPEG before decoding; JPEG
                    // bytes are decoded directly.
                    if (parameters.getPictureFormat() == ImageFormat.NV21) {
                        ByteArrayOutputStream out = new ByteArrayOutputStream();
                        int width = parameters.getPictureSize().width;
                        int height = parameters.getPictureSize().height;
                        // The rectangle covers the whole frame, for example (0, 0, 1280, 720) for
                        // a 1280x720 picture size.
                        Rect rect = new Rect(0, 0, width, height);

                        /* YuvImage converter: converts from YUV format to a jpeg file*/
                        YuvImage yuv_image = new YuvImage(data, ImageFormat.NV21, width, height, null);
                        // Quality 95 on the 0–100 JPEG scale.
                        yuv_image.compressToJpeg(rect, 95, out);
                        byte[] tmpbyte = out.toByteArray();
                        bitmap = CmBitmap.loadBitmap(tmpbyte, cameraInfo.orientation);
                    } else if (parameters.getPictureFormat() == ImageFormat.JPEG) {
                        bitmap = CmBitmap.loadBitmap(data, cameraInfo.orientation);
                    }
                    final Matrix matrix = new Matrix();
                    // A scale of (-1, 1) mirrors the image horizontally, so the stored photo has
                    // the same left-right sense as the mirrored front-camera preview.
                    matrix.setScale(-1, 1);

                    // createBitmap returns a new mirrored bitmap. The decoded source is recycled
                    // at once because only the flipped copy is kept.
                    Bitmap flipImage = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
                    bitmap.recycle();
                    // FragmentDT03Step later reads this bitmap through getBackBitmap and shows it
                    // as its background.
                    TagRepository.getInstance().setBackBitmap(flipImage);
                    // Posting defers navigation and camera release until after onPictureTaken has
                    // returned.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(getContext(), FragmentDT04Select.class);
                            intent.putExtra(Option.decodeXor(""), questionList);
                            startFragment(intent);

                            // 현재 화면 종료
                            closeFragment();
                            shotButton.setClickable(true);
                            // The outer field is named explicitly because the callback parameter
                            // `camera` shadows it.
                            FragmentDT02Camera.this.camera.release();
                        }
                    });

                    pictureBusy = false;
                }
            };

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        CmLog.i(TAG, Option.decodeXor("") + width + PushRegistrar.decode("") + height + Option.decodeXor(""));
        if (camera == null) {
            return;
        }

        Camera.Parameters parameters = camera.getParameters();

        // 프리뷰 사이즈
        List<Camera.Size> supportedPreviewSizes = parameters.getSupportedPreviewSizes();

        // 이미지 사이즈
        List<Camera.Size> supportedPictureSizes = parameters.getSupportedPictureSizes();
        int bestWidth = 0;
        int bestHeight = 0;
        int tempMaxSize = 0;
        // Keeps the largest-area size that appears in both lists. Example: pictures {1920x1080,
        // 1280x720} and previews {1280x720, 640x480} share only 1280x720 (area 921600), so that
        // size is chosen. With no common size, both values stay 0.
        for (Camera.Size pictureSize : supportedPictureSizes) {
            for (int i = 0; i < supportedPreviewSizes.size(); i++) {
                if (pictureSize.width == supportedPreviewSizes.get(i).width &&
                        pictureSize.height == supportedPreviewSizes.get(i).height
                ) {
                    int tempSize = pictureSize.width * pictureSize.height;
                    if (tempSize > tempMaxSize) {
                        tempMaxSize = tempSize;
                        bestWidth = pictureSize.width;
                        bestHeight = pictureSize.height;
                    }
                }
            }
        }

        // Using one size for preview and picture makes the captured frame match what the preview
        // showed.
        parameters.setPreviewSize(bestWidth, bestHeight);
        parameters.setPictureSize(bestWidth, bestHeight);
        camera.setParameters(parameters);
        // parameters 적용 끝

        CmLog.i(TAG, PushRegistrar.decode("") + bestWidth + Option.decodeXor("") + bestHeight + PushRegistrar.decode(""));

        int new_width = findViewById(R.id.layout_preview).getWidth();
        // Sizes are landscape and the display is rotated 90°, so the height is the width scaled by
        // width/height. Example: a 1080-wide layout with 1280x720 gives 1080*1280/720 = 1920.
        // Integer division truncates.
        int new_height = (new_width * bestWidth) / bestHeight;

        ViewGroup.LayoutParams layoutParams = surfaceView.getLayoutParams();
        layoutParams.width = new_width;
        layoutParams.height = new_height;
        surfaceView.setLayoutParams(layoutParams);

        // This is a fixed 90°, not derived from cameraInfo, so the landscape sensor image appears
        // upright on a portrait screen.
        camera.setDisplayOrientation(90);   // 카메라가 바로보도록 90도 회전해준다.

        camera.startPreview();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        CmLog.i(TAG, PushRegistrar.decode(""));
        // Opens the camera only when it is not already open, so a repeated surfaceCreated keeps
        // the existing instance.
        synchronized (this) {
            if (camera == null) {
                camera = Camera.open(Camera.CameraInfo.CAMERA_FACING_FRONT);
                // Fills cameraInfo for the same id that was just opened.
                Camera.getCameraInfo(Camera.CameraInfo.CAMERA_FACING_FRONT, cameraInfo);    // 서페이스를 만들 때 화면회전값도 같이 넘겨준다.
                try {
                    // If binding fails, the exception is only printed and the camera stays open.
                    camera.setPreviewDisplay(holder);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        CmLog.i(TAG, Option.decodeXor(""));
        // Setting the field to null lets a later surfaceCreated reopen the camera and makes
        // surfaceChanged skip its work.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }
}
