/*
 * Shows a modal waiting dialog and acts as the Netfunnel.Listener that updates it. SDK events
 * arrive in netfunnelMessage and are posted to a Handler created in onCreate. While the wait
 * continues, the Handler updates a progress bar, a wait-time text, the wait-count texts and a dot
 * indicator from ContinueData. The static getInstance and Show keep one cached dialog per Context,
 * and Close dismisses that dialog and clears the cache. Create builds a dialog outside the cache.
 * Events can only be shown after onCreate has run, which happens on the first show.
 */
package com.melrorix.dfs.ec.common;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netfunnel.api.ContinueData;
import com.netfunnel.api.Netfunnel;
import com.netfunnel.api.Netfunnel.EvnetCode;

import java.text.DecimalFormat;

public class NetfunnelDialog extends Dialog implements Netfunnel.Listener
{
	private LinearLayout mLoNetfunnelMain_  = null;
	private TextView mTxtNetfunnelMessageRunning_ = null;
	private ProgressBar mPgbNetfunnelWaitPercent_ = null;
	private TextView mTxtNetfunnelWaitTime_ = null;
	private TextView mTxtNetfunnelWaitCount_ = null;
	/**
	 * Stop control; it either stops the wait or closes the dialog, depending on whether an event
	 * has arrived.
	 */
	private TextView mBtnNetfunnelStop_ = null;
	private Handler netfunnel_handler_ = null;
	/**
	 * The Netfunnel object from the latest event; it stays null until the first event.
	 */
	private Netfunnel netfunnel_ = null;
	
	/**
	 * Cache for getInstance; context_ is the Context the cached dialog was built with.
	 */
	private static NetfunnelDialog instance_ = null;
	private static Context context_ = null;
	
	/**
	 * Needs a non-null context, because getInstance returns null for a null context.
	 */
	public static NetfunnelDialog Show( Context context )
	{
		NetfunnelDialog netfunnelDlg = getInstance( context );
		netfunnelDlg.show();
		return netfunnelDlg;
	}
	/**
	 * The dialog built here is not cached, so Close does not reach it; the caller has to pass it
	 * to Dismiss itself.
	 */
	public static NetfunnelDialog Create( Context context, boolean isShow )
	{
		NetfunnelDialog netfunnelDlg = new NetfunnelDialog( context );
		if ( isShow == true ){
			netfunnelDlg.show();
		}
		return netfunnelDlg;
	}
	/**
	 * A null dialog is ignored, and any exception thrown by dismiss is swallowed.
	 */
	public static void Dismiss( NetfunnelDialog netfunnelDlg )
	{
		if ( netfunnelDlg == null ){
			return;
		}

		try{
			netfunnelDlg.dismiss();
		}
		catch( Exception e ){}
	}

	public static void Close()
	{
		Dismiss( instance_ );
		instance_ = null;
		context_ = null;
	}

	public static NetfunnelDialog getInstance( Context context )
	{
		if ( context == null ){
			return null;
		}
		
		// Contexts are compared by reference; asking with a different Context dismisses the cached
		// dialog and builds a new one for that Context.
		if ( context_ != context ){
			Dismiss( instance_ );
			instance_ = null;
		}

		if ( instance_ == null ) {
			instance_ = new NetfunnelDialog( context );
			context_ = context;
		}
		
		return instance_;
	}

	public NetfunnelDialog( Context context )
	{
		super( context, R.style.netfunnel_simple_transparent );
	}
	
	/**
	 * back key를 막는다.
	 */
	@Override
	public void onBackPressed() {
	}

	/**
	 * Puts an explicit newline wherever Paint.breakText says the remaining text no longer fits in
	 * lineWidth pixels. For example, if about 10 characters fit per line, a 25-character text
	 * becomes lines of 10, 10 and 5 characters.
	 */
	private void applyNewLineCharacter( TextView targetTextView, int lineWidth )
	{
		Paint paint = targetTextView.getPaint();
		String tmpTxt = targetTextView.getText() + "";
		String txt = "";
		int breakTextCount = 0;
		
		// The first chunk is taken before the loop so that the text does not start with a newline.
		breakTextCount = paint.breakText(tmpTxt, true, lineWidth, null);
		txt = tmpTxt.substring(0, breakTextCount);
		
		tmpTxt = tmpTxt.substring( breakTextCount );
		while( true )
		{
			if ( tmpTxt.length() == 0 ){
				break;
			}
			breakTextCount = paint.breakText(tmpTxt, true, lineWidth, null);
			txt += "\n" + tmpTxt.substring(0, breakTextCount);
			
			tmpTxt = tmpTxt.substring( breakTextCount );
		}

		targetTextView.setText( txt );
	}

	@Override
	public void netfunnelMessage(Netfunnel netfunnel, EvnetCode code) 
	{
		try
		{
			// Kept for the stop button.
			netfunnel_ = netfunnel;

			// Posting the event moves the UI work onto the thread where onCreate built the
			// Handler. If the dialog was never shown, the Handler is null, and the event is lost
			// to the catch below.
			Message msg = netfunnel_handler_.obtainMessage();
			msg.what = code.value();
			msg.obj = netfunnel;
			netfunnel_handler_.sendMessage(msg);		
		}
		catch( Exception e )
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * 팝업 화면 표시 시작 (Layout)
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 팝업 기본 설정
		setContentView(R.layout.dialog_netfunnel);
		// Together with the empty onBackPressed, this leaves the stop button as the only way the
		// user can close the dialog.
		setCancelable(false);
		setCanceledOnTouchOutside( false );

		// set layout
		mTxtNetfunnelMessageRunning_ = (TextView) findViewById( R.id.txtNetfunnelMessageRunning );
		mTxtNetfunnelWaitTime_  = (TextView)findViewById( R.id.txtNetfunnelWaitTime );
		mPgbNetfunnelWaitPercent_ = (ProgressBar)findViewById( R.id.pgbNetfunnelWaitPercent );
		mBtnNetfunnelStop_ = (TextView)findViewById( R.id.btnNetfunnelStop );
		mTxtNetfunnelWaitCount_ = (TextView)findViewById( R.id.txtNetfunnelWaitCount );
		mLoNetfunnelMain_  = (LinearLayout)findViewById( R.id.loNetfunnelMain );
		// The main layout stays hidden until a continue event arrives with an account notice of 1.
		mLoNetfunnelMain_.setVisibility( View.INVISIBLE );

		// set event (stop button)
		final NetfunnelDialog dialog = this;
		mBtnNetfunnelStop_.setOnClickListener( new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				try
				{
					// Before any event has arrived, the button simply closes the dialog. After
					// that it asks the SDK to stop, and the dialog is not dismissed here.
					if ( netfunnel_ == null ){
						dialog.dismiss();
					}
					else
					{
						netfunnel_.StopContinue();
					}
				}
				catch (Exception e)
				{
					e.printStackTrace();
				}
			}
		});

		// define netfunnel handler
		netfunnel_handler_ = new Handler()
		{
			@Override
			public void handleMessage(Message msg)
			{
				try
				{
					msg.getData();
					// msg.what carries the code's value, so it is turned back into the enum here.
					EvnetCode code = EvnetCode.toEnum( msg.what );
					Netfunnel netfunnel = (Netfunnel)msg.obj;
					
					if ( code.isContinue() )
					{
						ContinueData continueData = netfunnel.getContinueData();
						// The wrap width is the message layout's pixel width less 70.
						int applyWidth = (((LinearLayout) findViewById(R.id.loNetfunnelMessage)).getWidth() - 70);
						
						
						// When getAcountNotice() is 1, the main layout is shown and both count
						// texts are rewrapped.
						if ( continueData.getAcountNotice() == 1 ){
							mLoNetfunnelMain_.setVisibility( View.VISIBLE );
							NetfunnelDialog.this.applyNewLineCharacter( (TextView)findViewById( R.id.txtNetfunnelWaitCountText1 ), applyWidth );
							NetfunnelDialog.this.applyNewLineCharacter( (TextView)findViewById( R.id.txtNetfunnelWaitCountText2 ), applyWidth );
						}
						
						// ContinueInterval events skip the figures and only update the dots below.
						if ( code != EvnetCode.ContinueInterval )
						{
							float progress = 0;
							DecimalFormat dc 		= new DecimalFormat("#,##0" );

							progress = continueData.getCurrentWaitPercent();
							mPgbNetfunnelWaitPercent_.setProgress((int)progress);

							float waitTime = (float) continueData.getCurrentWaitTimeSecond();
							
							// A positive UI limit caps the time shown; a limit of 0 turns the cap
							// off. With a limit of 300 and an actual 1000 seconds, 300 is shown.
							if ( netfunnel.getProperty().getUiWaitTimeLimit() > 0
									&& continueData.getCurrentWaitTimeSecond() > netfunnel.getProperty().getUiWaitTimeLimit() ){
								waitTime = netfunnel.getProperty().getUiWaitTimeLimit();
							}
							
							String waitTimeMessageFormat = NetfunnelDialog.this.getContext().getString( R.string.netfunnel_waittime_text );
							
							// The time is rounded up and then grouped: 1234.2 becomes 1235, which
							// shows as "1,235" in a locale that groups with commas.
							waitTimeMessageFormat = waitTimeMessageFormat.replace(
									"[[wait_time]]"
									,	"" + dc.format((int)Math.ceil( waitTime ) )
									);
							
							mTxtNetfunnelWaitTime_.setText( Html.fromHtml( waitTimeMessageFormat ) );
							
							int beforeWaitCount = continueData.getCurrentWaitCount();
							int afterWaitCount = continueData.getCurrentNextCount();
							// Each count gets the same cap as the wait time, using its own limit.
							if ( netfunnel.getProperty().getUiWaitCountLimit() > 0
									&& continueData.getCurrentWaitCount() > netfunnel.getProperty().getUiWaitCountLimit() ){
								beforeWaitCount = netfunnel.getProperty().getUiWaitCountLimit();
							}
							if ( netfunnel.getProperty().getUiNextCountLimit() > 0
									&& continueData.getCurrentNextCount() > netfunnel.getProperty().getUiNextCountLimit() ){
								afterWaitCount = netfunnel.getProperty().getUiNextCountLimit();
							}
							
							String waitCountMessageFormat = NetfunnelDialog.this.getContext().getString( R.string.netfunnel_waitcount_text );
							waitCountMessageFormat = waitCountMessageFormat.replace(
									"[[wait_before_count]]"
									,	dc.format( beforeWaitCount )
									);
							waitCountMessageFormat = waitCountMessageFormat.replace(
									"[[wait_after_count]]"
									,	dc.format( afterWaitCount )
									);
							mTxtNetfunnelWaitCount_.setText( Html.fromHtml( waitCountMessageFormat ) );
						}

						// The dots cycle with the notice count: a remainder of 1 shows "..", 2
						// shows "...", and 0 shows ".". A count of 4 gives "..".
						switch ( continueData.getAcountNotice() % 3 )
						{
							case 1:
								mTxtNetfunnelMessageRunning_.setText("..");
								break;
	
							case 2:
								mTxtNetfunnelMessageRunning_.setText("...");
								break;
	
							default:
								mTxtNetfunnelMessageRunning_.setText(".");
								break;
						}
					}
					else if ( code.isSuccess() )
					{
						// For success, blocking, stop and error codes, this handler changes
						// neither the views nor the dialog.
						if ( 
							code == EvnetCode.Success
						||	code == EvnetCode.NotUsed
						||	code == EvnetCode.Bypass 
						||	code == EvnetCode.ErrorBypass 
						||	code == EvnetCode.ExpressNumber 
						){
						}
					}
					else if ( code.isBlocking() )
					{
						if (
							code == EvnetCode.Block
						||	code == EvnetCode.IpBlock
						){
						}
					}
					else if ( code.isStop() || code == EvnetCode.ErrorService )
					{
					}
					else if ( code == EvnetCode.ErrorSystem )
					{
					}
				}
				catch (Exception e)
				{
					// Errors are printed and swallowed, so a bad event does not crash the
					// Handler's thread.
					e.printStackTrace();
				}
			}
		};
	}
}
