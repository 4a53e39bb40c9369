/*
 * Plays a video from a URL in a popup activity, with play, pause and seek controls, and hands a
 * result back to the caller when the user registers or cancels. onCreate reads the intent extras
 * first, because initViews depends on the mode and button text they set. Playback starts only once
 * the surface exists: the surface callback prepares the player synchronously, starts it and
 * schedules progressRunnable. progressRunnable reposts itself every 100 ms on the main-thread
 * handler, moving the seek bar and time labels. The paused, seeking and pausedOnLeave flags are
 * shared by the button handlers, the lifecycle callbacks and that runnable.
 */
package com.ixnodex.tplatform.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PorterDuff;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.util.LoginDTO;
import com.zenridor.melrorixCnMobile.util.PaymentUtil;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

import app.util.KeyValue2;
/**
 * 타임플랫폼 비디오 플레이어 팝업. 비디오 재생 및 확인후 등록/취소 기능을 제공.
 *
 */
public class ActivityTPVideoPlayer extends AppCompatActivity implements MediaPlayer.OnPreparedListener
{
	public static final String EXTRA_KEY = KeyValue2.decodeXor( "" );
	public static final String RESULT_EXTRA_KEY = KeyValue2.decodeXor( "" );

	@Override
	public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
	}

	@Override
	public void onCreate( Bundle b )
	{
		super.onCreate( b );
		setContentView( R.layout.tp_activity_video_player );
		readExtras();
		initViews();
	}

	private void readExtras()
	{
		Bundle b = getIntent().getExtras();
		if( b != null )
		{
			// Mode falls back to 1 (play plus register) when the key is absent, but with no extras
			// bundle at all the field stays 0, which matches neither the mode 1 nor the mode 2
			// check.
			videoMode = b.getInt( KeyValue2.decodeXor( "" ), 1 );
			videoUrl = b.getString( KeyValue2.decodeXor( "" ) );
			serializableExtra = b.getSerializable( KeyValue2.decodeXor( "" ) );
			// Stays null unless the caller supplies it, and null keeps the register button's
			// layout text.
			buttonText = b.getString( KeyValue2.decodeXor( "" ), null );
		}
	}

	/** 팝업 리소스 소멸시 호출 */
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// releasePlayer nulls mediaPlayer, and progressRunnable returns early on null, so its
		// repost loop stops here.
		releasePlayer();
		progressRunnable = null;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		// Only a playing video is paused, and pausedOnLeave records that, so onResume restarts
		// only what onPause stopped and a video the user paused stays paused.
		if( mediaPlayer != null && mediaPlayer.isPlaying() )
		{
			mediaPlayer.pause();
			paused = pausedOnLeave = true;
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		if( pausedOnLeave )
		{
			paused = pausedOnLeave = false;
			mediaPlayer.start();
		}
	}

	private void initViews()
	{
		surfaceView = (SurfaceView)findViewById( R.id.surface_video_player );
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		seekBar = (SeekBar)findViewById( R.id.seekbar_tp_video );
		playTimeView = (TextView)findViewById( R.id.text_tp_play_time );
		totalTimeView = (TextView)findViewById( R.id.text_tp_total_time );
		playButton = (ImageButton)findViewById( R.id.btn_tp_video_player_play );
		pauseButton = (ImageButton)findViewById( R.id.btn_tp_video_player_pause );
		mediaPlayer = new MediaPlayer();
		// Tints the bar's progress drawable with a fixed ARGB colour.
		seekBar.getProgressDrawable().setColorFilter( 0xffeb4869, PorterDuff.Mode.SRC_IN );
		surfaceHolder.addCallback( new SurfaceHolder.Callback()
		{
			@Override
			public void surfaceCreated( SurfaceHolder holder )
			{
				// The player needs a display surface before it can render, which is why preparing
				// and starting wait for this callback instead of running in onCreate.
				mediaPlayer.setDisplay( holder );
				prepareVideo();
				handler.postDelayed( progressRunnable, 100L );
				mediaPlayer.start();
				playButton.setVisibility( View.GONE );
				pauseButton.setVisibility( View.VISIBLE );
			}

			@Override public void surfaceChanged( SurfaceHolder holder, int format, int width, int height ) {}

			@Override
			public void surfaceDestroyed( SurfaceHolder holder )
			{
				// Only detaches the display; the player itself is released in onDestroy.
				mediaPlayer.setDisplay( null );
			}
		});
		Button cancelBtn = (Button)findViewById( R.id.btn_tp_video_player_cancel );
		cancelBtn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				if( mediaPlayer.isPlaying() )
					mediaPlayer.stop();
				// Only mode 1 sets an explicit cancelled result; other modes finish with whatever
				// result is already set.
				if( videoMode == 1 )
				{
					Intent mIntent = new Intent( ActivityTPVideoPlayer.this, ActivityTPVideoGallery.class );
					setResult( RESULT_CANCELED, mIntent );
				}
				finish();
			}
		});
		TextView registerBtn = (TextView)findViewById( R.id.btn_tp_video_player_register );
		registerBtn.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick( View v )
			{
				if( mediaPlayer.isPlaying() )
					mediaPlayer.stop();
				// Returns the video URL and the unchanged serializable extra with RESULT_OK, so
				// the caller gets back the object it passed in.
				Intent mIntent = new Intent( ActivityTPVideoPlayer.this, ActivityTPVideoGallery.class );
				mIntent.putExtra( KeyValue2.decodeXor( "" ), videoUrl );
				mIntent.putExtra( LoginDTO.decodeXor( "" ), serializableExtra );
				setResult( RESULT_OK, mIntent );
				finish();
			}
		});
		if( !TextUtils.isEmpty( buttonText ) )
		{
			registerBtn.setText( buttonText );
		}
		playButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				paused = false;
				playButton.setVisibility( View.GONE );
				pauseButton.setVisibility( View.VISIBLE );
				mediaPlayer.start();
			}
		});
		pauseButton.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				paused = true;
				playButton.setVisibility( View.VISIBLE );
				pauseButton.setVisibility( View.GONE );
				mediaPlayer.pause();
			}
		});
		seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
		{
			@Override
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
			{
				// Records every change, including the runnable's own setProgress calls, but the
				// player only seeks when the drag ends.
				seekPosition = progress;
			}

			@Override public void onStartTrackingTouch( SeekBar seekBar ) {
				// While this is true the runnable stops moving the bar, so it does not fight the
				// user's thumb.
				seeking = true;
			}

			@Override
			public void onStopTrackingTouch( SeekBar seekBar )
			{
				// Progress units are milliseconds because the max is the duration, so dragging to
				// 30000 seeks to the 30 s mark.
				seekBar.setProgress( seekPosition );
				mediaPlayer.seekTo( seekPosition );
				seeking = false;
			}
		});
		if( videoMode == 2 )
		{
			registerBtn.setVisibility( View.GONE );
		}
	}

	/** 비디오 재생관련 기능 소멸 */
	private void releasePlayer()
	{
		if( mediaPlayer != null )
		{
			mediaPlayer.release();
			mediaPlayer = null;
		}
	}
	/** 비디오 소스를 미디어플레이어에 설정 */
	public void prepareVideo() 
	{
		try 
		{
			mediaPlayer.setDataSource( videoUrl );
			mediaPlayer.prepare();
			mediaPlayer.setOnPreparedListener( this );
			mediaPlayer.setAudioStreamType( AudioManager.STREAM_MUSIC );
			// Duration is in milliseconds, so 125000 formats as 2 minutes and 125 − 120 = 5
			// seconds.
			duration = mediaPlayer.getDuration();
			totalTimeView.setText( String.format( KeyValue2.decodeXor( "" ),
					TimeUnit.MILLISECONDS.toMinutes( duration ),
					TimeUnit.MILLISECONDS.toSeconds( duration ) - TimeUnit.MINUTES.toSeconds( TimeUnit.MILLISECONDS.toMinutes( duration ) )
			));
			// Setting the max to the duration makes seek bar positions equal player positions in
			// milliseconds.
			seekBar.setMax( duration );
			seekBar.setProgress( 0 );
		} catch( Exception e ) {
			e.printStackTrace();
		}
	}

	/**
	 * prepare() above is synchronous, so no setup waits on this callback.
	 */
	@Override
	public void onPrepared( MediaPlayer mp ) {}

	/**
	 * Passed through untouched into the register result.
	 */
	private Serializable serializableExtra = null;
	/** 업로드할 비디오 파일 경로 */
	private String videoUrl;
	/** 버튼텍스트 */
	private String buttonText = null;
	/** 작업 모드. 1: 재생+등록, 2: 재생 */
	private int videoMode;
	/** 비디오 재생을 위한 서피스뷰 */
	private SurfaceView surfaceView;
	private TextView playTimeView;
	private TextView totalTimeView;
	private SeekBar seekBar;
	private ImageButton playButton;
	private ImageButton pauseButton;
	/** 현재 재생중인 비디오의 진행막대 위치 */
	private int seekPosition;
	/** 비디오 미디어를 재생하기 위한 미디어플레이어 */
	private MediaPlayer mediaPlayer;
	/** 미디어플레이어 진행관련 핸들러 */
	private Handler handler = new Handler();
	/** 미디어플레이어 진행 상태에 따라 진행막대 및 시간표시용 컴포넌트를 시각화하는 쓰레드 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			if( mediaPlayer == null )
				return;
			long totalDuration = 0;
			// Despite its name, this holds the current playback position in milliseconds, not the
			// total.
			totalDuration = mediaPlayer.getCurrentPosition();
			if( !seeking ) seekBar.setProgress( (int)totalDuration );
			// Reposted before the checks below, so the loop keeps ticking while paused or finished
			// until mediaPlayer becomes null.
			handler.postDelayed( this, 100 );
			if( totalDuration > 0 )
			{
				// Shows elapsed time while the position is before the end and the player is
				// playing or user-paused. Otherwise it treats the video as finished: it resets the
				// bar to 0 and shows the play button. A position of 0 skips both branches.
				if( totalDuration < duration && ( mediaPlayer.isPlaying() || paused ) )
				{
					playTimeView.setText( String.format( KeyValue2.decodeXor( "" ),
							TimeUnit.MILLISECONDS.toMinutes( totalDuration ),
							TimeUnit.MILLISECONDS.toSeconds( totalDuration ) - TimeUnit.MINUTES.toSeconds( TimeUnit.MILLISECONDS.toMinutes( totalDuration ) )
					));
				} else {
					seekBar.setProgress( 0 );
					playButton.setVisibility( View.VISIBLE );
					pauseButton.setVisibility( View.GONE );
					playTimeView.setText( PaymentUtil.decodeLiteral( "" ) );
				}
			}
		}
	};
	/** 미디어플레이어 조정상태 */
	private boolean seeking = false;
	/** 동영상 파일의 전체 진행시간(ms) */
	private int duration;
	/** 미디어플레이어 재생상태 */
	private boolean paused = false;
	/** 화면을 떠날 때 재생중이라 멈춘 상태 (돌아오면 다시 재생) */
	private boolean pausedOnLeave = false;
}
