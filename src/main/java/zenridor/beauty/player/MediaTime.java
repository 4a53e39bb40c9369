/*
 * Static helpers that convert between seconds, timeline pixels and time strings. PixelPerSec and
 * ThumbWidth stay 0 until setPixelPerSecond(Context) runs. Until then, pointToSecond and
 * toTimePoint divide by zero.
 */
package zenridor.beauty.player;

import android.content.Context;

import com.melrorix.dfs.ec.common.util.Logger;

import zenridor.beauty.common.CmStr;
import zenridor.beauty.common.DevUtils;

//------------------------
// MediaTime
//------------------------
public class MediaTime {

	/**
	 * Used as a dp length, so one second of timeline is this many dp wide.
	 */
	public static final int SecPerThumb = 6; // seconds
	public static final int THUMB_WIDTH_dp	= 36;

	private static int PixelPerSec = 0;
	private static int ThumbWidth = 0;
	/**
	 * Given in dp. It takes effect only at the next setPixelPerSecond call.
	 */
	private static int CUSTOM_THUMB_WIDTH = 0;

	/**
	 * Integer division rounds down, so a point partway through a second maps to that second.
	 */
	public static int pointToSecond(int npoint) { return (npoint / PixelPerSec);	}

	public static int getThumbWidth()	{	return ThumbWidth;	}
	public static void setCustomThumbWidth(int w)	{	CUSTOM_THUMB_WIDTH = w; };

	/**
	 * Example: 3725 gives "1:02:05" and 192 gives "03:12". The hour field appears only when it is
	 * nonzero.
	 */
	public static String makeTimeString(int sec) {

		int hr = 0;
		int min = 0;

		hr = sec/3600;
		min = (sec/60) % 60;

		sec = sec % 60;

		String timestr = (hr > 0) ?
				String.format("%d:%02d:%02d", hr, min, sec) :
				String.format("%02d:%02d", min, sec) ;

		return timestr;
	}

	// 3:12 --> 192
	public static int parseTime(String timestr)
	{
		if( timestr == null) {
			return 0;
		}

		// With no colon, or a colon at index 0, the whole string goes to CmStr.toInt.
		if ( timestr.indexOf(':') <= 0) {
			return CmStr.toInt( timestr );
		}

		int hr = 0;		int min = 0;	int sec = 0;

		String[] arrStr = timestr.split(":");

		if( arrStr.length == 2 ) {
			min = CmStr.toInt( arrStr[0] );
			sec = CmStr.toInt( arrStr[1] );
		}else if( arrStr.length == 3  ) {
			hr = CmStr.toInt(arrStr[0]);
			min = CmStr.toInt( arrStr[1] );
			sec = CmStr.toInt(arrStr[2]);
		}
		else {
			return 0;
		}

		// Example: "1:02:05" gives 3725. Four or more parts return 0.
		return (hr * 3600 + min * 60 + sec);
	}

	public static int getPixelPerSecond()	{	return PixelPerSec;	}
	public static void setPixelPerSecond(Context ctxt) {
		// ThumbWidth uses the custom width in dp when one is set, otherwise THUMB_WIDTH_dp.
		PixelPerSec	= DevUtils.dpToPx(ctxt, SecPerThumb);

		if( CUSTOM_THUMB_WIDTH != 0 )
			ThumbWidth = DevUtils.dpToPx(ctxt, CUSTOM_THUMB_WIDTH);
		else
			ThumbWidth = DevUtils.dpToPx(ctxt, THUMB_WIDTH_dp);
		Logger.d(">>> setPixelPerSecond() - PixelPerSec: "+PixelPerSec);
	}

	public static int secondToPoint(int second) { return (second * PixelPerSec); }

	//-----------------------
	// Rounds down to a multiple of PixelPerSec.
	//-----------------------
	public static int toTimePoint(int sec)
	{
		// Example: with PixelPerSec 18, 40 gives 36.
		return ( sec / PixelPerSec) * PixelPerSec;
	}

	// End MediaTime
}
