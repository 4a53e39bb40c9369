/*
 * Handles broadcasts from the Getui push SDK and branches on an integer action read from the
 * intent extras. For the payload action it sends feedback through PushManager and, when bytes are
 * present, posts a notification whose tap opens PushMessageShowActivity with the message text. For
 * the other handled action it hands a string extra to a reflectively resolved logging call and to
 * a reflectively obtained instance. Every extra key, log tag and fixed text is rebuilt at runtime
 * by decodeString, and rethrow lets checked exceptions leave onReceive.
 */
package com.zenridor.melrorixCnMobile.receicer;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.zenridor.melrorixCnMobile.R;
import com.zenridor.melrorixCnMobile.view.MainActivity;
import com.zenridor.melrorixCnMobile.view.PushMessageShowActivity;

import classlookup.SingletonClassLookup;
import classlookup.MessageClassLookup;

public class GetuiReceiver extends BroadcastReceiver
{
	private static final short[] encodedData = { 104, 37, 108, 87, 1376, 1391, 1405, 1418, 1428, 1389, 1399, 1445, 1373, 1398, 1404, 12961, -4658, 5209, -1547, 1088, 5440, -12962, 7257, 1425, 1388, 1414, 1408, 1411, 1421, 1382, 1419, 1403, 1420, 1403, 1391, 1406, 1413, 1411, 1426, 1376, 1391, 1405, 1418, 1429, 1387, 1408, 1404, 1402, 1393, 1423, 1393, 1427, 1441, 1353, 1419, 1388, 1425, 1398, 1401, 1484, 1371, 1400, 1411, 1442, 1327, 1415, 1476, 1367, 1376, 1423, 1373, 1418, 1479, 1339, 1400, 1411, 1474, 1377, 1435, 5359, 1397, 1409, 1410, 1397, 1400, 1417, 1411, 1409, 1447, 1373, 1391, 1425, 1398, 1403, 1441, 1369, 1414, 1397, 1404, 1389, 1417, 1400, 1407, 1407, 1434, 1387, 1408, 1404, 1402, 1393, 1423, 1467, 1405, 1415, 1341, 1404, 1389, 1417, 1400, 1407, 1455, 1405, 1401, 1417, 1409, 1403, 1412, 1408, 1387, 1417, 1400, 1407, 1366, 1401, 1490, 1358, 1389, 1382, 1419, 1403, 1420, 1403, 1448, 1417, 1405, 1403, 1406, 1417, 1471, 1366, 1367, 1401, 1421, 1399, 1414, 1392, 1406, 1424, 1400, 1408, 1402, 1411, -11894 };
	/**
	 * Source of several decodeString arguments through bit masks; with 103, keyIndex & 0x1D0 is 64
	 * and keyIndex & 0xBC is 36, so changing it changes which strings are rebuilt.
	 */
	private static int	 keyIndex = 103;

	@Override
	@SuppressLint("NewApi")
	public void onReceive(Context context, Intent intent)
	{
		try
		{
			// getExtras returns null when the intent has no extras; the getInt call below then
			// throws NullPointerException, which rethrow sends out of onReceive.
			Bundle bundle = intent.getExtras();
			Log.d(decodeString(158, 0, 30), new StringBuilder(decodeString(59, 40, 23)).append(bundle.getInt(decodeString(keyIndex & 0x1D0, 26, keyIndex & 0xBC))).toString());
			switch (bundle.getInt(decodeString(keyIndex & 0x1D0, 26, keyIndex & 0xBC)))
			{
				case 10001:
					bundle.getString(decodeString(128, 26, encodedData[1]));

					byte[] payload = bundle.getByteArray(decodeString(134, 41, keyIndex & 0xBB));

					String taskId = bundle.getString(decodeString(139, 45, 36));
					int i = keyIndex & 0xBE;
					String messageId = bundle.getString(decodeString(8, i, i - 5));

					// Feedback is sent before the payload is checked, so it goes out even when the
					// byte array is null; its result is only printed.
					boolean feedbackSent = PushManager.getInstance().sendFeedbackMessage(context, taskId, messageId, 90001);
					System.out.println(new StringBuilder(decodeString(147, 31461, 33)).append(feedbackSent ? decodeString(83, 25033, 40) : decodeString(0, 22762, 40)).toString());
					if (payload != null)
					{
						String message = new String(payload);
						String title = decodeString(19, 44, 30);

						NotificationManager notificationManager = (NotificationManager) context.getSystemService(decodeString(41, 39, 30));
						Notification notification = new Notification(R.drawable.ic_launcher, title, System.currentTimeMillis());
						// 16, 32 and 1 are FLAG_AUTO_CANCEL, FLAG_NO_CLEAR and FLAG_SHOW_LIGHTS;
						// defaults -1 is DEFAULT_ALL and -16776961 is 0xFF0000FF, an opaque blue
						// LED colour.
						notification.flags |= 16;
						notification.flags |= 32;
						notification.flags |= 1;
						notification.defaults = -1;
						notification.ledARGB = -16776961;
						notification.ledOnMS = 3000;
						Intent showIntent = new Intent(context, PushMessageShowActivity.class);
						showIntent.putExtra(decodeString(75, 41, 30), message);
						notification = Notification.Builder.recoverBuilder(context, notification).setContentTitle(title).setContentText(message).setContentIntent(PendingIntent.getActivity(context, 0, showIntent, 0)).build();

						// The id is fixed at 0, so each new message replaces the notification
						// still shown.
						notificationManager.notify(0, notification);

						Log.d(decodeString(158, 0, 30), new StringBuilder(decodeString(30, 0, 30)).append(message).toString());
					}
					break;
				case 10002:
					String pushValue = bundle.getString(decodeString(82, 28, keyIndex & 0xBA));
					String logMessage = new StringBuilder(decodeString(124, 20, 0)).append(pushValue).toString();
					try
					{
						// Method.invoke wraps a failure of the target in
						// InvocationTargetException; getCause unwraps it so the original throwable
						// reaches the outer catch.
						MessageClassLookup.resolve("o.\ufb74").getMethod("\uff65", Class.class, String.class).invoke(null, new Object[] { MainActivity.class, logMessage });
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
					Object instance;
					try
					{
						instance = SingletonClassLookup.resolve("o.\ufb56").getMethod("\uff65", (Class<?>[]) null).invoke(null, (Object[]) null);
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
					try
					{
						SingletonClassLookup.resolve("o.\ufb56").getMethod("\uff65", String.class).invoke(instance, new Object[] { pushValue });
					}
					catch (Throwable e)
					{
						throw e.getCause();
					}
					break;
				default:
			}
		}
		catch (Throwable undeclared)
		{
			throw rethrow(undeclared);
		}
	}

	// Rebuilds a string from the encoded table
	private static String decodeString(int start, int seed, int trim) {
		// The read starts at 162 - start, the length is 42 - trim and the first char is seed + 71;
		// each further char subtracts the next table entry and adds 1406. For example,
		// decodeString(124, 20, 0) makes 42 chars and reads entries 38 through 78.
		int index = 162 - start;
		short[] data = encodedData;
		int value = seed + 71;
		int length = 42 - trim;
		int position = 0;
		char[] chars = new char[length];
		int last = length - 1;
		if (data == null) {
			value = last + -index++ + 1406;
		}
		while (true) {
			chars[position] = (char) value;
			if (position == last) {
				return new String(chars).intern();
			}
			position++;
			short delta = data[index];
			index++;
			value = value + -delta + 1406;
		}
	}

	// Throws any throwable without declaring it
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		// T is inferred as RuntimeException at the call site, so the unchecked cast is erased and
		// the throwable, checked or not, is thrown unchanged; the method never returns.
		throw (T) thrown;
	}
}
