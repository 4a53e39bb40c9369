/*
 * Runs one speech recognition session on a SpeechRecognizer bound to VoiceRecognitionService and
 * returns the recognized text to the calling activity. onResume checks the network and starts
 * listening. The RecognitionListener callbacks then move the status field forward and update the
 * views through runOnUiThread. Cancel, pause, back and errors all go through cancelRecording,
 * which stops the recognizer and the circle animation. While recording, a main-looper handler
 * redraws a VoiceView circle every 50 ms, scaled from the latest mRmsdB. A final result finishes
 * the activity with RESULT_OK and the joined text under EXTRA_KEY_MESSAGE; the close button
 * finishes it with RESULT_CANCELED.
 */
package com.baidu.speech.api;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.speech.RecognitionListener;
import android.speech.SpeechRecognizer;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.speech.VoiceRecognitionService;
import com.tsengvn.typekit.TypekitContextWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.osd.common.R;

/**
 * Receives recognizer callbacks, which can arrive off the UI thread, and VoiceView record
 * callbacks, so every view change here is wrapped in runOnUiThread.
 */
public class VoiceRecoBaiduActivity extends Activity implements RecognitionListener, VoiceView.OnRecordListener {

    /**
     * Extra keys of the result intent; onRecognitionCancel and onRecognitionOk both fill them with
     * the result code and a message.
     */
    public static String EXTRA_KEY_CODE  = "baidu_key_code";
    public static String EXTRA_KEY_MESSAGE = "baidu_key_msg";


    public static final String SEARCH_URL = "http://m.shop.example/estore/kr/zh/search/forApp?os=and&type=voice&text=";

    /**
     * Session states: onReadyForSpeech sets Ready, onBeginningOfSpeech sets Speaking,
     * onEndOfSpeech sets Recognition, and cancelRecording returns to None.
     */
    public static final int STATUS_None = 0;
    public static final int STATUS_WaitingReady = 2;
    public static final int STATUS_Ready = 3;
    public static final int STATUS_Speaking = 4;
    public static final int STATUS_Recognition = 5;

    public static final int REQUEST_UI = 2383;

    /**
     * Event type handled in onEvent whose params carry a "reason" value.
     */
    private static final int EVENT_ERROR = 11;

    /**
     * Cap and divisor for the animation: a level of 30 adds one full minimum radius, doubling the
     * circle.
     */
    private static final int USER_MAX_AUDIO_LEVEL = 30 ;

    private Context mContext;

    /**
     * Created in checkAnimationStartPosition before the VoiceView check, so it exists once
     * onCreate has run; onRecordStart posts the animation loop to it.
     */
    private Handler mHandler;

    private ImageButton mVoiceButton;
    private ImageButton mRetryButton;
    private ProgressBar mProgressBar;

    private ImageButton mCloseBtn;

    private Button mCancelBtn;
    private VoiceView mCanvasSurfaceView;

    private SpeechRecognizer mSpeechRecognizer; // 语音识别核心库对象

    /**
     * Written by onRmsChanged and read by the animation loop on every 50 ms tick.
     */
    private float mRmsdB = 0; // 语音的音量大小交互，即音量的大小

    private TextView mRecogText;

    private int status;
    /**
     * -1 means no end of speech has been seen in the current session; onEndOfSpeech stores the
     * time in milliseconds.
     */
    private long speechEndTime = -1;

    /**
     * Its on-screen bounds decide in onTouchEvent whether a touch lands outside the dialog.
     */
    private LinearLayout mPortraitLayout;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context with Typekit so the views this activity inflates pick up its
        // typefaces.
        super.attachBaseContext(TypekitContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_baidu_voice_main);
        mContext = VoiceRecoBaiduActivity.this ;

        mPortraitLayout = (LinearLayout) findViewById(R.id.net_daum_mf_asr_main_layout);

        status = STATUS_None;

        speechEndTime = -1;
        // Binds the recognizer to VoiceRecognitionService by explicit component instead of the
        // system default; with this as the listener, every recognition callback lands in this
        // class.
        mSpeechRecognizer = SpeechRecognizer.createSpeechRecognizer(this, new ComponentName(this ,VoiceRecognitionService.class));
        mSpeechRecognizer.setRecognitionListener(this);

        mCancelBtn = (Button) findViewById(R.id.cancel_btn);
        // Aborts the session without a result and shows the retry state with blank text.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelRecording();
                updateUIOnFail("");
            }
        });

        mCloseBtn = (ImageButton)findViewById(R.id.net_daum_mf_asr_button_top_close);
        mCloseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes with RESULT_CANCELED; the message travels under EXTRA_KEY_MESSAGE.
                onRecognitionCancel(Activity.RESULT_CANCELED, "Close 버튼을 눌렀습니다.");
            }
        });
        mVoiceButton = (ImageButton) findViewById(R.id.net_daum_mf_asr_button_voice);
        mRetryButton = (ImageButton) findViewById(R.id.net_daum_mf_asr_button_retry);
        mProgressBar = (ProgressBar) findViewById(R.id.net_daum_mf_asr_progress_analysis);
        // Retry runs the full start path again, including the network check.
        mRetryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startRecording();
            }
        });
        mRecogText = (TextView) findViewById(R.id.net_daum_mf_asr_text_intermediate_message);
        // Must run after mVoiceButton and mRetryButton are looked up, because it compares their
        // parent views.
        checkAnimationStartPosition();
    }

    @Override
    protected void onDestroy() {
        // Clearing the recording flag stops the animation runnable from posting itself again after
        // the activity is gone.
        if(mCanvasSurfaceView != null){
            mCanvasSurfaceView.setRecording(false);
        }

        if(mSpeechRecognizer != null) {
            // 销毁核心语音识别库对象。
            mSpeechRecognizer.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each resume opens a fresh session; onPause cancels it, so sessions pair with foreground
        // periods.
        startRecording();
    }

    // 离开页面时取消识别。
    @Override
    protected void onPause() {
        super.onPause();
        cancelRecording();
    }

    // 返回按钮被点击时交互方法。
    @Override
    public void onBackPressed() {
        cancelRecording();
        super.onBackPressed();
    }

    /**
     * 这里得到解析结果。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bundle extras;
        // Only successful data goes to onResults, the same path as a recognizer result, which then
        // finishes the activity.
        if (resultCode == RESULT_OK) {
            extras = data.getExtras();
            onResults(extras);
            printDebug("onActivityResult", "RESULT_OK=" + data.getExtras());
        }
    }

    /**
     * 准备就绪，用户可以开始说话。
     */
    @Override
    public void onReadyForSpeech(Bundle params) {
        // The prompt asking the user to speak replaces any earlier text.
        status = STATUS_Ready;
        printDebug("onReadyForSpeech", "말할 준비가 되었습니다.");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                String title = getString(R.string.net_daum_mf_asr_voice_search_please_speak);
                mRecogText.setText(title);
            }
        });
    }

    // 用户开始说话。
    @Override
    public void onBeginningOfSpeech() {
        status = STATUS_Speaking;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // View updates are skipped once finish() has been called.
                if(isFinishing() == false) {
                    // The voice button was disabled by updateUIOnStart; it becomes enabled and
                    // selected only once speech is heard.
                    mVoiceButton.setEnabled(true);
                    mVoiceButton.setSelected(true);
                    mRecogText.setText("");
                }
            }
        });
        printDebug("onBeginningOfSpeech", "사용자가 말을 시작했습니다.");
    }

    // 关键：取得语音的音量大小交互，即音量的大小。
    @Override
    public void onRmsChanged(float rmsdB) {
        // Stored without touching the UI; the animation loop turns it into a radius.
        mRmsdB = rmsdB;
        printDebug("onRmsChanged", "rmsdB=" + rmsdB);
    }

    // 未用：这里未用到，语音音频以buffer方式返回。
    @Override
    public void onBufferReceived(byte[] buffer) {
        printDebug("onBufferReceived", "buffer" + buffer);
    }

    // 重要：用户停止说话时。
    @Override
    public void onEndOfSpeech() {

        // Timestamp of the end of speech, taken before the switch into the Recognition state.
        speechEndTime = System.currentTimeMillis();
        status = STATUS_Recognition;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing() == false) {
                    // Replaces the voice and retry buttons with the progress bar while the
                    // recognizer processes the audio.
                    mVoiceButton.setVisibility(View.INVISIBLE);
                    mVoiceButton.setSelected(false);

                    mRetryButton.setVisibility(View.INVISIBLE);
                    mProgressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        printDebug("onEndOfSpeech", "사용자가 말을 멈췄습니다. 인식에 들어갑니다.");
    }

    //错误
    @Override
    public void onError(int error) {
        StringBuilder sb = new StringBuilder();
        // Maps the error code to a Korean text that goes only to the log; the screen shows the
        // retry state with blank text.
        switch (error) {
            case SpeechRecognizer.ERROR_AUDIO:
                sb.append("오디오 문제");
                break;
            case SpeechRecognizer.ERROR_NETWORK_TIMEOUT:
                sb.append("연결시간이 초과되었습니다.");
                break;
            case SpeechRecognizer.ERROR_SPEECH_TIMEOUT:
                sb.append("시간안에 음성을 입력하지 않았습니다.");
                break;
            case SpeechRecognizer.ERROR_NO_MATCH:
                sb.append("일치하는 인식 결과가 없습니다");
                break;
            case SpeechRecognizer.ERROR_NETWORK:
                sb.append("네트워크 문제입니다.");
                break;
            case SpeechRecognizer.ERROR_INSUFFICIENT_PERMISSIONS:
                sb.append("권한이 부족합니다.");
                break;
            case SpeechRecognizer.ERROR_RECOGNIZER_BUSY:
                sb.append("인식엔진이 바쁩니다.");
                break;
            case SpeechRecognizer.ERROR_SERVER:
                sb.append("서버오류입니다.");
                break;
            case SpeechRecognizer.ERROR_CLIENT:
                sb.append("다른 클라이언트 오류입니다.");
                break;
            default:
                sb.append("알지못하는 오류입니다.");
                break;
        }

        printDebug("onError", "인식실패：" + sb.toString() + " : 다시 시작버튼을 누르십시오.");

        // Cancels first so the animation stops and status returns to None, then shows the retry
        // button.
        cancelRecording();

        // 解析失败
        updateUIOnFail("");
    }

    // 最终的解析结果
    @Override
    public void onResults(Bundle results) {
        // The n-best list is joined with Arrays.toString, so ["hello", "hullo"] becomes "[hello,
        // hullo]"; that same string is shown, logged and returned.
        final ArrayList nbest = results
                .getStringArrayList("results_recognition");
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // 取得最终结果
                mRecogText.setText(Arrays.toString(nbest.toArray(new String[nbest.size()])));
            }
        });

        // 识别成功
        printDebug("onResults", "인식성공：" + Arrays.toString(nbest.toArray(new String[nbest.size()])));

        // The raw JSON result is pretty-printed with an indent of 4 when it parses; otherwise it
        // is logged as it came.
        String json_res = results.getString("origin_result");
        try {
            printDebug("onResults", "origin_result=\n" + new JSONObject(json_res).toString(4));
        } catch (Exception e) {
            printDebug("onResults", "origin_result=[warning: bad json]\n" + json_res);
        }

        // Stops the recognizer and animation before finishing, so no further callbacks update the
        // views.
        cancelRecording();

        // The caller receives the bracketed joined string, not a single best match.
        processRecognitionSuccess(Arrays.toString(nbest.toArray(new String[nbest.size()])));
    }

    // 精度一般
    @Override
    public void onPartialResults(Bundle results) {
        // 取得精度一般的结果
        final ArrayList nbest = results
                .getStringArrayList("results_recognition");

        // 如果有内容就显示
        if (nbest.size() > 0) {

            printDebug("onPartialResults", "~임시식별결과：" + Arrays.toString(nbest.toArray(new String[0])));

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 把精度一般的结果显示到TextView上
                    mRecogText.setText(Arrays.toString(nbest.toArray(new String[0])));
                }
            });
        }
    }

    @Override
    public void onEvent(int eventType, Bundle params) {
        // Type 12 reports an engine switch, where engine_type 0 means online and anything else
        // offline; other event types are ignored.
        switch (eventType) {
            case EVENT_ERROR:
                // Appending "" turns a missing reason into the text "null" instead of failing.
                String reason = params.get("reason") + "";
                printDebug("onEvent", "EVENT_ERROR, " + reason);
                break;
            case 12: // 引擎切换
                int type = params.getInt("engine_type");
                printDebug("onEvent", "*엔진으로 전환" + (type == 0 ? "온라인" : "오프라인"));
                break;
        }
    }

    /**
     * 开始录音 开始录音。
     */
    private void startRecording() {

        // The connectivity check only runs when ACCESS_NETWORK_STATE is granted; without that
        // permission the session starts with no check.
        boolean isOnline = false;
        if (PermissionUtils.checkMandatoryPermission((Activity)mContext, Manifest.permission.ACCESS_NETWORK_STATE)) {
            ConnectivityManager conn = (ConnectivityManager) getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);


            if (conn != null) {
                NetworkInfo info = conn.getActiveNetworkInfo();

                // Online requires an active network that is connected and whose detailed state is
                // CONNECTED.
                if(info != null && info.isConnected()) {
                    if(info.getDetailedState() == NetworkInfo.DetailedState.CONNECTED) {
                        isOnline = true;
                    }
                }
            }

            if (isOnline == false) {
                // Offline shows the retry state and returns before the recognizer is started.
                updateUIOnFail("");
                return;
            }

        }

        // Views are reset first, then listening starts, then the radius animation loop begins.
        updateUIOnStart();
        onStartRecording();
        onRecordStart();
    }

    // 停止录音，等待识别结果。
    private void stop() {
        // Ends audio capture but still lets the recognizer deliver a final result, unlike
        // cancelRecording.
        mSpeechRecognizer.stopListening();
        printDebug("stop", "stopListening --- “说完了”(완료)를 클릭합니다.");
    }

    // 取消识别。
    private void cancelRecording() {

        // Cancel the recognition without waiting for a final result.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mSpeechRecognizer.cancel();
                onRecordFinish();
            }
        });

        status = STATUS_None;

        printDebug("cancel", "cancel --- “取消”(취소)를 클릭하세요");
    }

    private void printDebug(String method, String msg) {
        // All debug output is logged at error level under one fixed tag, with the method name in
        // the message.
        String tag = "[BaiduVoice][" + method + "] ";
        Log.e("redfox", tag + msg);
    }

    /**
     * Reads the default shared preferences; most keys are only logged, while "prop" and the
     * offline and slot extras are put on the intent.
     */
    private void bindParams(Intent intent) {
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        if (sp.getBoolean("tips_sound", true)) {
            printDebug("bindParams", "tips_sound");
        }
        if (sp.contains("infile")) {
            printDebug("bindParams", "EXTRA_INFILE");
        }
        if (sp.getBoolean("outfile", false)) {
            printDebug("bindParams", "EXTRA_OUTFILE");
        }
        if (sp.getBoolean("grammar", false)) {
            printDebug("bindParams", "EXTRA_GRAMMAR");
        }
        if (sp.contains("sample")) {
            printDebug("bindParams", "EXTRA_SAMPLE");
        }
        if (sp.contains("language")) {
            printDebug("bindParams", "EXTRA_LANGUAGE");
        }
        if (sp.contains("nlu")) {
            printDebug("bindParams", "EXTRA_NLU");
        }
        if (sp.contains("vad")) {
            printDebug("bindParams", "EXTRA_VAD");
        }
        String prop = null;
        if (sp.contains("prop")) {
            // Keeps only the part before the first comma, so "10060,x" gives 10060; a non-numeric
            // prefix makes parseInt throw.
            String tmp = sp.getString("prop", "").replaceAll(",.*", "").trim();
            if (null != tmp && !"".equals(tmp)) {
                intent.putExtra("prop", Integer.parseInt(tmp));
                prop = tmp;
            }
            printDebug("bindParams", "EXTRA_PROP");
        }

        //offline asr
        {
            // The base model path is set on every call; an LM path is added only for prop 10060 or
            // 20000.
            intent.putExtra("asr-base-file-path", "/sdcard/easr/s_1");
            if (null != prop) {
                int propInt = Integer.parseInt(prop);
                if (propInt == 10060) {
                    intent.putExtra("lm-res-file-path", "/sdcard/easr/s_2_Navi");
                } else if (propInt == 20000) {
                    intent.putExtra("lm-res-file-path", "/sdcard/easr/s_2_InputMethod");
                }
                printDebug("bindParams", "offline asr");
            }
        }

        // Adds the fixed slot vocabulary as a JSON string.
        intent.putExtra("slot-data", buildTestSlotData());
    }

    /**
     * Builds an object of five arrays with two fixed entries each; a JSONException is swallowed,
     * so whatever keys were added are still returned.
     */
    private String buildTestSlotData() {
        JSONObject slotData = new JSONObject();
        JSONArray name = new JSONArray().put("张明华").put("王立新");
        JSONArray song = new JSONArray().put("七里香").put("发如雪");
        JSONArray artist = new JSONArray().put("周杰伦").put("陈志远");
        JSONArray app = new JSONArray().put("手机百度").put("百度地图");
        JSONArray usercommand = new JSONArray().put("关灯").put("开门");
        try {
            slotData.put("name", name);
            slotData.put("song", song);
            slotData.put("artist", artist);
            slotData.put("app", app);
            slotData.put("usercommand", usercommand);
        } catch (JSONException e) {}
        return slotData.toString();
    }

    /**
     * Writes resultCode into the extras, but always sets RESULT_CANCELED as the activity result
     * before finishing.
     */
    private void onRecognitionCancel(int resultCode, String msg) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_CODE, resultCode);
        intent.putExtra(EXTRA_KEY_MESSAGE, msg);
        setResult(Activity.RESULT_CANCELED, intent);
        finish();
    }

    /**
     * Like onRecognitionCancel, but sets RESULT_OK as the activity result.
     */
    private void onRecognitionOk(int resultCode, String msg) {
        Intent intent = new Intent();
        intent.putExtra(EXTRA_KEY_CODE, resultCode);
        intent.putExtra(EXTRA_KEY_MESSAGE, msg);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    private void onStartRecording() {
        // Clears the end-of-speech time from the previous session before the new one starts.
        speechEndTime = -1;

        Intent intent = new Intent();
        bindParams(intent);

        mSpeechRecognizer.startListening(intent);
        printDebug("start", "startListening");
    }


    /**
     * Failure state: voice button and progress bar hidden, retry shown; the text is set even while
     * finishing.
     */
    private void updateUIOnFail(final String message) {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing() == false) {
                    mVoiceButton.setVisibility(View.GONE);
                    mRetryButton.setVisibility(View.VISIBLE);
                    mProgressBar.setVisibility(View.GONE);
                }

                mRecogText.setText(message);
            }
        });

    }

    /**
     * Start state: voice button visible but disabled and unselected until onBeginningOfSpeech;
     * retry and progress hidden.
     */
    private void updateUIOnStart() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing() == false) {
                    mVoiceButton.setEnabled(false);
                    mVoiceButton.setSelected(false);
                    mVoiceButton.setVisibility(View.VISIBLE);
                    mRetryButton.setVisibility(View.GONE);
                    mProgressBar.setVisibility(View.GONE);
                }
            }
        });

    }

    private void processRecognitionSuggest() {

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(isFinishing() == false) {
                    mProgressBar.setVisibility(View.GONE);
                    mRetryButton.setVisibility(View.VISIBLE);
                }
            }
        });

    }

    /**
     * Success finishes the activity right away through onRecognitionOk.
     */
    private void processRecognitionSuccess(String msg) {
        // show result at here.
        onRecognitionOk(Activity.RESULT_OK, msg);
    }

    private void checkAnimationStartPosition() {
        mHandler = new Handler(Looper.getMainLooper());

        View view = findViewById(R.id.net_daum_mf_asr_progress_view);
        // If the view is not a VoiceView, setup stops here and mCanvasSurfaceView stays null.
        if(view instanceof VoiceView) {
            mCanvasSurfaceView = (VoiceView)view;
            mCanvasSurfaceView.setOnRecordListener(this);
        } else {
            return ;
        }

        if (mVoiceButton == null || mRetryButton == null) {
            return;
        }

        ViewParent pf1 = mVoiceButton.getParent();
        ViewParent pf2 = mRetryButton.getParent();

        if (pf1 == null || pf1.equals(pf2) == false) {
            // The animation center needs both buttons in the same parent.
            return;
        }

        final ViewGroup frameButton = (ViewGroup)pf1;
        if(frameButton.getViewTreeObserver() != null) {
            // The listener stays registered, so the center is recomputed on every layout pass.
            frameButton.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A zero width or height means the container has not been laid out yet.
                    if(frameButton.getWidth() == 0) {
                        return ;
                    }

                    if(frameButton.getHeight() == 0) {
                        return ;
                    }

                    Rect rect1 = new Rect() ;
                    Rect rect2 = new Rect() ;

                    mCanvasSurfaceView.getGlobalVisibleRect(rect1);
                    frameButton.getGlobalVisibleRect(rect2);

                    // Vertical center of the button container as a fraction of the VoiceView
                    // height: with view top 100, container top 400, container height 200 and view
                    // height 800, r = (400-100+100)/800 = 0.5.
                    float r = ((float)(rect2.top - rect1.top + frameButton.getHeight()/2))/((float)mCanvasSurfaceView.getHeight());
                    mCanvasSurfaceView.setCenterPositionRatio(0.5f, r);

                    mCanvasSurfaceView.invalidate();

                }
            });
        }

    }

    @Override
    public void onRecordStart() {

        // The recording flag is set before the first post, so the loop's isRecording check keeps
        // it running.
        mCanvasSurfaceView.setRecording(true);
        mCanvasSurfaceView.invalidate();

        mHandler.post(new Runnable() {
            @Override
            public void run() {

                float circle_radius = mCanvasSurfaceView.getMinRadius();
                float ratio_dB = circle_radius / USER_MAX_AUDIO_LEVEL;
                // The float is cast before dividing, so 1250.7 gives 1250/100 = 12; the result is
                // clamped to 3..30.
                int tmp = (int)mRmsdB / 100;
                if(tmp < 3) {
                    tmp = 3;
                }
                if(tmp > 30) {
                    tmp = 30;
                }
                // Reduces to tmp, so the level equals the clamped value.
                int audio_level = USER_MAX_AUDIO_LEVEL - (USER_MAX_AUDIO_LEVEL - tmp);//3-30

                // radius = minRadius × (1 + level/30): a minimum radius of 60 at level 12 gives 2
                // × 12 + 60 = 84.
                float radius = ratio_dB * audio_level + circle_radius;
                mCanvasSurfaceView.animateRadius(radius);

                if(mCanvasSurfaceView.isRecording()) {
                    // Repeats every 50 ms until onRecordFinish clears the recording flag.
                    mHandler.postDelayed(this, 50);
                }
            }
        });

    }

    @Override
    public void onRecordFinish() {
        // Reached through cancelRecording on the UI thread, and ends the radius loop on its next
        // tick.
        mCanvasSurfaceView.setRecording(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {


        // A touch outside the layout's global visible rectangle finishes the activity without
        // setResult; the caller then gets RESULT_CANCELED with no data unless a result was already
        // set.
        if(mPortraitLayout != null) {
            Rect rect = new Rect();
            mPortraitLayout.getGlobalVisibleRect(rect);

            if(rect.contains((int) event.getX(), (int) event.getY()) == false) {
                finish();
            }

        }

        return super.onTouchEvent(event);
    }
}
