/*
 * Hosts a full-screen WebView showing one of two transit pages, chosen by the "urlType" intent
 * extra, and feeds it the device position. Location fixes from both the network and GPS providers
 * overwrite currLongitude, currLatitude and currAccuracy and are pushed to the page through its
 * putPositionFromApp script function. The page can also pull them, and ask for voice clips or
 * closing, through CustomJavaScript, which calls back into getCurrLocation, getCurrAccuracy,
 * playVoice and closeMts. Updates run only with fine-location permission, and the lifecycle
 * methods start and stop them around the mRequestingLocationUpdates flag so requests are not
 * doubled.
 */
package ixnodex.mts.common;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.Settings;
import android.speech.tts.TextToSpeech;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.io.IOException;

import ixnodex.osd.common.R;

@SuppressLint("NewApi")
public class MtsViewActivity extends Activity {

    /*Current Position Info*/
    private LocationManager locationManager;
    private LocationListener locationListener;

    /**
     * Zero means updates are not filtered by distance moved; only the 3000 ms interval throttles
     * them.
     */
    public static final int UPDATE_DISTANCE_IN_METER = 0;
    public static final long UPDATE_INTERVAL_IN_MILLISECONDS = 3000;

    /**
     * These stay 0 until the first fix arrives, so getCurrLocation returns "0.0,0.0" before then.
     */
    private double currLongitude, currLatitude;
    private float currAccuracy;
    /**
     * These are set in onCreate before any lifecycle method unboxes them, since onCreate always
     * runs before onStart and onResume.
     */
    private Boolean mRequestingLocationUpdates, mPermissionGranted;

    /*WebView*/
    private WebView myWebView;
    private OnWebViewListener onWebViewListener;
    private final String MTS_DOMAIN = "https://m.dutyfree.example";

    /**
     * Counts back presses since the last onStart or init: at 0 a press shows a prompt, at 1 it
     * finishes the activity.
     */
    private int mBackButtonClickCount =0;

    /*MediaPlayer*/
    private MediaPlayer mPlayer;
    private TextToSpeech textToSpeech;
    private Vibrator vibrator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_mtsview);

        vibrator = (Vibrator)getSystemService(VIBRATOR_SERVICE);

        myWebView = (WebView) findViewById(R.id.mtswebview);
        // init runs before loadUrl so JavaScript and DOM storage are on when the first page loads.
        init();

        onWebViewListener = new OnWebViewListener() {
            @Override
            public void onFinish(String url) {}

            @Override
            public void onUrlChange(String url) {}
        };

        myWebView.setWebViewClient(new CustomWebViewClient(onWebViewListener));
        myWebView.setWebChromeClient(new CustomWebChromeClient(MtsViewActivity.this));
        // The page reaches the bridge as jsInterface, for example
        // jsInterface.getCurrPositionOfApp().
        myWebView.addJavascriptInterface(new CustomJavaScript(MtsViewActivity.this, MtsViewActivity.this, null, vibrator), "jsInterface");

        // The launching intent must carry an extras bundle. A urlType of "taxicall" loads the
        // taxi-call page, and any other value or a missing key loads the mass-transit page.
        Bundle extra = getIntent().getExtras();

        if ("taxicall".equals(extra.getString("urlType"))) {
            myWebView.loadUrl(MTS_DOMAIN + "/mts/kr/zh/taxicall/main.do");	// TAXI CALL
        } else {
            myWebView.loadUrl(MTS_DOMAIN + "/mts/kr/zh/masstransit/main.do");	// MASS TRANSIT SYSTEM
        }


        /**
         * Current Info
         */
        mRequestingLocationUpdates = false;
        mPermissionGranted = false;

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        // If GPS is off, the user is asked to open location settings, but the listener is still
        // built and network fixes can still arrive.
        if(!locationManager.isProviderEnabled( LocationManager.GPS_PROVIDER ) ) {
            showGPSDisabledAlertToUser();
        }


        locationListener = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                // Each fix from either provider replaces all three values, so the most recent fix
                // wins.
                currLongitude = location.getLongitude();
                currLatitude = location.getLatitude();
                currAccuracy = location.getAccuracy();

                if (location.getProvider().equals(LocationManager.GPS_PROVIDER)) {
                    myWebView.loadUrl("javascript:putPositionFromApp('"+currLongitude+"', '"+currLatitude+"', '"+currAccuracy+"')");
                } else {
                    myWebView.loadUrl("javascript:putPositionFromApp('"+currLongitude+"', '"+currLatitude+"', '"+currAccuracy+"')");
                }
            }

            @Override
            public void onStatusChanged(String provider, int status, Bundle extras) {

            }

            @Override
            public void onProviderEnabled(String provider) {

            }

            @Override
            public void onProviderDisabled(String provider) {

            }
        };
        // Permission is checked only here. If it is not granted, mPermissionGranted stays false
        // and onStart and onResume never start updates for this instance.
        mPermissionGranted = ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
        if (mPermissionGranted) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Resetting on every start means a back press from an earlier visit does not count toward
        // exiting.
        mBackButtonClickCount = 0;
        // Because onCreate already started updates and set the flag, this check keeps onStart and
        // onResume from registering the listener again.
        if (!mRequestingLocationUpdates && mPermissionGranted) {
            startLocationUpdates();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!mRequestingLocationUpdates && mPermissionGranted) {
            startLocationUpdates();
        }
    }

    @Override
    protected void onPause() {
        // Stopping here clears the flag, so onStop's identical check normally does nothing and
        // onResume restarts updates.
        if (mRequestingLocationUpdates && mPermissionGranted) {
            stopLocationUpdates();
        }

        if (textToSpeech != null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }

        // Hide the soft keyboard when leaving the screen
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        View focusedView = getCurrentFocus();
        // With nothing focused getCurrentFocus returns null, so the keyboard is hidden only when
        // there is a focused view.
        if (focusedView != null) {
            imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
        }

        super.onPause();
    }

    @Override
    protected void onStop() {
        if (mRequestingLocationUpdates && mPermissionGranted) {
            stopLocationUpdates();
        }

        if (textToSpeech != null){
            textToSpeech.stop();
            textToSpeech.shutdown();
        }
        super.onStop();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key returns true without calling super, so the default back action never runs
        // and only the two-press logic applies.
        boolean result = true;

        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            if (mBackButtonClickCount == 0) {
                Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            } else if (mBackButtonClickCount == 1) {
                finish();
            }
            // The count keeps growing after the second press, so any further presses before the
            // next onStart do nothing.
            mBackButtonClickCount++;
        } else if ((keyCode == KeyEvent.KEYCODE_VOLUME_UP) || (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN)){
            // Volume keys go to the default handling so the volume still changes.
            result = super.onKeyDown(keyCode, event);
        } else {
            // Any other key finishes the activity and then passes the key on to the default
            // handling.
            finish();
            result = super.onKeyDown(keyCode, event);
        }

        return result;
    }

    /**
     * The dialog cannot be dismissed by touching outside it. The positive button opens the system
     * location source settings, and the negative one only closes the dialog.
     */
    private void showGPSDisabledAlertToUser(){
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
        alertDialogBuilder.setMessage("请允许机器使用位置信息")
                .setCancelable(false)
                .setPositiveButton("是",
                        new DialogInterface.OnClickListener(){
                            public void onClick(DialogInterface dialog, int id){
                                Intent callGPSSettingIntent = new Intent(
                                        Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                                startActivity(callGPSSettingIntent);
                            }
                        });
        alertDialogBuilder.setNegativeButton("否",
                new DialogInterface.OnClickListener(){
                    public void onClick(DialogInterface dialog, int id){
                        dialog.cancel();
                    }
                });
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    public void init() {
        // JavaScript must be on for both the jsInterface bridge and the putPositionFromApp calls.
        // LOAD_NO_CACHE makes every load fetch from the network.
        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setBuiltInZoomControls(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setDisplayZoomControls(false);
        myWebView.getSettings().setSupportZoom(false);
        myWebView.getSettings().setDefaultTextEncodingName("UTF-8");
        myWebView.getSettings().setDatabaseEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);

        mBackButtonClickCount = 0;
    }

    protected void startLocationUpdates() {
        // Both providers report to the same listener every 3000 ms, so fixes from network and GPS
        // interleave.
        locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, UPDATE_INTERVAL_IN_MILLISECONDS, UPDATE_DISTANCE_IN_METER, locationListener);
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, UPDATE_INTERVAL_IN_MILLISECONDS, UPDATE_DISTANCE_IN_METER, locationListener);

        mRequestingLocationUpdates = true;
    }

    protected void stopLocationUpdates() {
        // One removeUpdates call unregisters the listener from both providers.
        locationManager.removeUpdates(locationListener);

        mRequestingLocationUpdates = false;
    }

    public String getCurrLocation() {
        // For example, longitude 126.97 and latitude 37.56 give "126.97,37.56".
        return currLongitude + "," + currLatitude;
    }

    public void gpsAcc(){
        // The bounds are strict, so only some values show a toast. For example, 40 shows the
        // 50-metre message and 80 the 100-metre one, while 50.5, exactly 30 or anything under 30
        // shows none.
        if (30.0 < currAccuracy && currAccuracy < 50.0){
            Toast.makeText(this, "您现在的位置, 精确度在误差50米以内。", Toast.LENGTH_SHORT).show();
        } else if (51.0 < currAccuracy && currAccuracy < 100.0){
            Toast.makeText(this, "您现在的位置, 精确度在误差100米以内。", Toast.LENGTH_SHORT).show();
        } else if (101.0 < currAccuracy){
            Toast.makeText(this, "您现在的位置, 精确度在误差100米以上。", Toast.LENGTH_SHORT).show();
        } else if (currAccuracy < 30.0) {
        }
    }

    public float getCurrAccuracy() {
        // The toast from gpsAcc is shown before the value is returned.
        gpsAcc();
        return currAccuracy;
    }

    public void playVoice(String voiceFileName){
        // The previous player is stopped and released first, so only one clip plays at a time.
        if(mPlayer!=null){
            mPlayer.stop();
            mPlayer.release();
        }

        mPlayer = new MediaPlayer();
        if (mPlayer != null) {
            mPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            try {
                // The clip URL is the site's mp3 path plus the page-supplied code plus ".mp3".
                mPlayer.setDataSource(MTS_DOMAIN + "/mts/kr/zh/mp3/" + voiceFileName + ".mp3");
            } catch (IllegalArgumentException e) { }
            catch (SecurityException e) { }
            catch (IllegalStateException e) { }
            catch (IOException e) { }

            // Playback starts only once asynchronous preparation finishes, so the network fetch
            // does not block the UI thread.
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            mPlayer.prepareAsync();
        }
    }//end of playVoice


    public void closeMts() {
        // Reached from the bridge's reqCloseOfMts.
        finish();
    }

}
