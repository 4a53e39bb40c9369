/*
 * Plays one video, whose URL comes from the fragment arguments, on a SurfaceView with play/pause
 * buttons, a seek bar and elapsed/total time labels. Cancel closes the screen, and register
 * returns the URL as an OK result. Arguments are read before the views are built. The MediaPlayer
 * is created in initViews but only gets its source and is prepared when the surface first appears,
 * which also starts playback and a 100 ms progress loop on mHandler. Releasing the player on
 * layout destroy nulls it, which ends that loop.
 */
package com.ixnodex.tplatform.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melrorix.dfs.ec.common.fragment.SHBaseFragment;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;
import com.ixnodex.tplatform.activity.ActivityTPVideoGallery;
import java.util.concurrent.TimeUnit;

import app.util.AppModels;
import app.util.ContentItem;
import app.util.FileEntry;

import app.util.KeyValue2;
public class FragmentTPVideoPlayer extends SHBaseFragment implements MediaPlayer.OnPreparedListener {

    //#region [B]Field 정의
    private boolean mSeeking = false;
    /**
     * Set by the pause button so the progress loop still treats a paused player (isPlaying false)
     * as active rather than finished.
     */
    private boolean mPaused = false;
    private SeekBar mSeekBar;
    /**
     * Last seek bar progress, in milliseconds because the bar's max is mDuration; applied to the
     * player when the drag ends.
     */
    private int mSeekProgress;


    private TextView mPlayTime;
    private SurfaceView mSurfaceView;
    private MediaPlayer mMediaPlayer;
    private ImageButton mBtnPlay;
    private ImageButton mBtnPause;

    /**
     * Handler() binds to the looper of the thread that constructs the fragment; the progress
     * runnable is posted here.
     */
    private Handler mHandler = new Handler();
    /**
     * Stays 0 until initPlayer reads the duration, so it also tells surfaceCreated whether the
     * player is already prepared.
     */
    private int mDuration;
    private TextView mTotalTime;

    private String mVideoUrl;

    // 1이면 취소 시 결과를 돌려주고, 2이면 등록 버튼을 숨김
    private int mViewMode;

    //#endregion



    //#region [B]초기화

    @Override
    public int getLayoutId() {
        return R.layout.tp_activity_video_player;
    }

    @Override
    public void onLayoutCreate() {
        // mViewMode and mVideoUrl must be set before initViews, which hides the register button by
        // mode and later feeds the URL to initPlayer.
        readArguments();
        initViews();
    }

    @Override
    public void onLayoutDestroy() {
        releasePlayer();
        mProgressUpdater = null;
    }

    /**
     * Nulling the field makes the progress runnable return without reposting, so release also
     * stops the polling loop.
     */
    private void releasePlayer() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
    }

    /** 화면 초기화 */
    private void initViews() {
        mSurfaceView = (SurfaceView) findViewById(R.id.surface_video_player);
        SurfaceHolder playerHolder = mSurfaceView.getHolder();

        mSeekBar = (SeekBar) findViewById(R.id.seekbar_tp_video);
        mPlayTime = (TextView) findViewById(R.id.text_tp_play_time);
        mTotalTime = (TextView) findViewById(R.id.text_tp_total_time);
        mBtnPlay = (ImageButton) findViewById(R.id.btn_tp_video_player_play);
        mBtnPause = (ImageButton) findViewById(R.id.btn_tp_video_player_pause);
        mMediaPlayer = new MediaPlayer();

        // SRC_IN paints the fixed colour only where the progress drawable has pixels.
        mSeekBar.getProgressDrawable().setColorFilter(0xFFEB4869, PorterDuff.Mode.SRC_IN);

        playerHolder.addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                mMediaPlayer.setDisplay(holder); //mediaPlayer 에 holder를 전달
                // the surface comes back after the screen was left: the prepared player goes on as it was
                if (mDuration != 0) {
                    return;
                }
                // First creation only: prepare synchronously, start polling after 100 ms, then
                // auto-start and show the pause button.
                initPlayer();
                mHandler.postDelayed(mProgressUpdater, 100);
                // 자동으로 재생 시작
                mMediaPlayer.start();
                mBtnPlay.setVisibility(View.GONE);
                mBtnPause.setVisibility(View.VISIBLE);
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Only the display is detached; the player and mDuration are kept, so the next
                // surfaceCreated reattaches and returns early.
                mMediaPlayer.setDisplay(null);
            }
        });

        Button btnCancel = (Button) findViewById(R.id.btn_tp_video_player_cancel);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //* 동영상 중지
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                // Only mode 1 sets a cancel result; other modes just close.
                if (mViewMode == 1) {
                    Intent intent = new Intent(getContext(), ActivityTPVideoGallery.class);
                    setResult(Activity.RESULT_CANCELED, intent);
                }

                dismiss();
            }
        });

        TextView btnSave = (TextView) findViewById(R.id.btn_tp_video_player_register);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //* 동영상 중지
                if (mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }

                // Returns the video URL to the caller under a key from ContentItem.decodeXor, with
                // RESULT_OK.
                Intent intent = new Intent(getContext(), ActivityTPVideoGallery.class);
                intent.putExtra(ContentItem.decodeXor(""), mVideoUrl);
                setResult(Activity.RESULT_OK, intent);
                dismiss();
            }
        });


        mBtnPlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the flag lets the loop use isPlaying again once playback resumes.
                mPaused = false;
                mBtnPlay.setVisibility(View.GONE);
                mBtnPause.setVisibility(View.VISIBLE);
                mMediaPlayer.start();
            }
        });

        mBtnPause.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPaused = true;
                mBtnPlay.setVisibility(View.VISIBLE);
                mBtnPause.setVisibility(View.GONE);
                mMediaPlayer.pause();
            }
        });



        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // 현재 progress 값을 임시로 저장
                mSeekProgress = progress;
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
                // tracking 시작 - progress 업데이트 중지
                mSeeking = true;
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
                // 사용자가 입력한 progress 값으로 미디어 이동
                mSeekBar.setProgress(mSeekProgress);
                // Progress equals milliseconds, so seekTo takes it directly; e.g. dragging to
                // 30000 seeks to 30 s.
                mMediaPlayer.seekTo(mSeekProgress);

                // tracking 종료 - progress 업데이트 다시 시작
                mSeeking = false;
            }
        });


        // Mode 2 is view-only: no register button.
        if (mViewMode == 2) {
            btnSave.setVisibility(View.GONE);
        }
    }

    /**
     * prepare() blocks until the player is ready, so the duration is available on the next line;
     * any failure is only printed and leaves mDuration at 0.
     */
    public void initPlayer() {
        try {
            mMediaPlayer.setDataSource(mVideoUrl);
            mMediaPlayer.prepare();
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mDuration = mMediaPlayer.getDuration(); //Millisecond
            // Minutes and leftover seconds, e.g. 125000 ms gives toMinutes 2 and 125 - 120 = 5
            // seconds, passed to the format pattern from AppModels.xorDecode.
            mTotalTime.setText(String.format(AppModels.xorDecode(""), TimeUnit.MILLISECONDS.toMinutes((long)mDuration), TimeUnit.MILLISECONDS.toSeconds((long) mDuration) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) mDuration))));
            mSeekBar.setMax(mDuration);
            mSeekBar.setProgress(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void dismiss() {
        finishFragment();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    //#endregion [E]초기화

    //#region [B]Private Method
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Mode defaults to 1 when the key is absent; with no bundle at all, mode stays 0 and
            // the URL null.
            mViewMode = bundle.getInt(PaymentUtil.decodeLiteral(""), 1);
            mVideoUrl = bundle.getString(AppModels.xorDecode(""));
        }
    }
    //#endregion


    private Runnable mProgressUpdater = new Runnable() {
        @Override
        public void run() {
            // A released player ends the loop here, since the runnable is not reposted.
            if (mMediaPlayer == null) {
                return;
            }
            long position = mMediaPlayer.getCurrentPosition();

            // While the user drags, the bar is left alone so the thumb doesn't jump back.
            if (!mSeeking) {
                mSeekBar.setProgress((int) position);
            }

            // Reposted before the label checks, so polling continues after playback ends and stops
            // only when the player is null.
            mHandler.postDelayed(this, 100);


            // Position 0 (not started, or just reset) leaves the labels untouched.
            if (position > 0) {

                // The label updates only while before the end and playing or paused; reaching
                // mDuration or a stopped player falls to the reset branch, e.g. position 125000
                // with mDuration 125000 resets.
                if (position < mDuration && (mMediaPlayer.isPlaying() || mPaused)) {
                    mPlayTime.setText(String.format(KeyValue2.decodeXor(""), TimeUnit.MILLISECONDS.toMinutes((long) position), TimeUnit.MILLISECONDS.toSeconds((long) position) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes((long) position))));
                } else {
                    // 재생 종료 또는 정지 상태 - 처음 상태로 되돌림
                    mSeekBar.setProgress(0);
                    mBtnPlay.setVisibility(View.VISIBLE);
                    mBtnPause.setVisibility(View.GONE);
                    mPlayTime.setText(FileEntry.decodeXor(""));
                }
            }
        }
    };

    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {

    }
}
