/*
 * The camera opens only once the preview surface exists. onResume makes a fresh CameraManager and
 * opens the camera at once when the surface survived, or else waits for surfaceCreated. initCamera
 * opens the driver and then builds the CaptureActivityHandler, which starts the preview and the
 * decode loop and later calls handleDecode and drawViewfinder here. onPause reverses this,
 * quitting the handler before closing the camera, and hasSurface carries the surface state across
 * pauses. The volume keys switch the torch, and a camera failure shows a dialog that ends the
 * screen.
 */
package ixnodex.osd.common.zxing.ec;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;

import com.google.zxing.Result;

import java.io.IOException;

import app.util.DialogHelper;
import ixnodex.common.setting.OLog;
import ixnodex.osd.common.R;
import ixnodex.osd.common.zxing.CaptureActivityHandler;
import ixnodex.osd.common.zxing.FinishListener;
import ixnodex.osd.common.zxing.ViewfinderView;
import ixnodex.osd.common.zxing.camera.CameraManager;

/**
 * The EC scanner (NavigationManager.moveECBarQPCode, request 30583): scans a barcode or QR code
 * with the camera and returns its contents, both as the activity result and through
 * CommunicationBetweenActivity to the screen that opens the code's search page.
 */
public class CaptureActivity extends Activity implements SurfaceHolder.Callback {

    private CameraManager cameraManager;
    private CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    private boolean hasSurface;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen stays on for the whole scan.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_zxing_capture_ec);
        findViewById(R.id.barcode_title_btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        // No surface yet; surfaceCreated sets this.
        hasSurface = false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager = new CameraManager(getApplication());
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        viewfinderView.setCameraManager(cameraManager);
        // Cleared so initCamera builds a handler for the new camera manager.
        handler = null;
        SurfaceHolder surfaceHolder = ((SurfaceView) findViewById(R.id.preview_view)).getHolder();
        // A surface kept from before the pause won't be created again, so the camera opens now.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    protected void onPause() {
        // The handler stops the preview and its decode thread while the camera is still open; only
        // then is the camera released.
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        // Without a surface the callback is dropped, so a late surfaceCreated can't open the
        // camera after the pause.
        if (!hasSurface) {
            ((SurfaceView) findViewById(R.id.preview_view)).getHolder().removeCallback(this);
        }
        super.onPause();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Both keys are consumed, so they switch the torch instead of reaching the default key
        // handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                cameraManager.setTorch(false);
                return true;
            case KeyEvent.KEYCODE_VOLUME_UP:
                cameraManager.setTorch(true);
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    private void initCamera(SurfaceHolder surfaceHolder) {
        // An open camera is left as it is, and no second handler is made.
        if (cameraManager.isOpen()) {
            return;
        }
        try {
            cameraManager.openDriver(surfaceHolder);
            if (handler == null) {
                handler = new CaptureActivityHandler(this, cameraManager);
            }
        } catch (IOException | RuntimeException e) {
            OLog.w("camera: " + e);
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.dialog_alert_title))
                    .setMessage(getString(R.string.cupon_bottom_label))
                    .setPositiveButton(R.string.button_ok, new FinishListener(this))
                    .setOnCancelListener(new FinishListener(this))
                    .show();
        }
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public void drawViewfinder() {
        // Null-checked, since the view is set only in onResume.
        if (viewfinderView != null) {
            viewfinderView.drawViewfinder();
        }
    }

    /** A code was read: return it (under the key the receiving screens read) and close. */
    public void handleDecode(Result rawResult, Bitmap barcode, float scaleFactor) {
        Intent data = new Intent();
        // howpage is passed back as received, or 3 when the starter set none.
        data.putExtra("howpage", getIntent().getIntExtra("howpage", 3));
        data.putExtra(DialogHelper.xorString(""), rawResult.getText());
        setResult(RESULT_OK, data);
        CommunicationBetweenActivity.getInstance().onCaptureActivityResult(data);
        finish();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first creation opens the camera; later ones while hasSurface is set do nothing.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume waits for a new surface before opening the camera.
        hasSurface = false;
    }
}
