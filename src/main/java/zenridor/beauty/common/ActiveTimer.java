/*
 * Runs a callback repeatedly on the thread that built the timer. A java.util.Timer fires a task
 * that posts the stored Runnable to a Handler bound to that thread's Looper. stop cancels the
 * timer and prepares a fresh task so start can be called again.
 */
package zenridor.beauty.common;

import android.os.Handler;

import java.util.Timer;
import java.util.TimerTask;

public class ActiveTimer {
	private Timer mTimer = null;
	private TimerTask mTask = null;
	private Handler mHandler = new Handler();
	private Runnable mRunnable = null;
	
	public ActiveTimer()
	{
		mTask = createTask();
	}
	
	// posts the current runnable to the handler's thread on each tick
	private TimerTask createTask()
	{
		return new TimerTask() {
			public void run() {
				if( mRunnable != null )
					mHandler.post( mRunnable );
			}
		};
	}
	
	public void start( final Runnable cb )
	{
		start( cb, 1000, 1000 );
	}
	
	public void stop()
	{
		if( mTimer != null )
		{
			mTimer.cancel();
			mTimer = null;
			// a TimerTask cannot be scheduled twice
			mTask = createTask();
		}
	}
	
	public void start( final Runnable cb, long delay, long period )
	{
		// While a timer is running, start does nothing, so the new callback, delay and period are
		// ignored until stop is called.
		if( mTimer == null )
		{
			mRunnable = cb;
			mTimer = new Timer();
			mTimer.schedule( mTask, delay, period );
		}
	}
	
}
