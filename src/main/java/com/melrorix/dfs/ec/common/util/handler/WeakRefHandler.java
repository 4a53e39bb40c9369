/*
 * Handler that keeps its IOnHandlerMessage target only through a weak reference and forwards each
 * message to it, silently dropping messages once the target has been garbage collected.
 */
package com.melrorix.dfs.ec.common.util.handler;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class WeakRefHandler extends Handler
{
	private final WeakReference<IOnHandlerMessage> mHandlerActivity;

	public WeakRefHandler(IOnHandlerMessage activity)
	{
		mHandlerActivity = new WeakReference<>(activity);
	}

	@Override
	public void handleMessage(Message msg)
	{
		super.handleMessage(msg);

		try
		{
			final IOnHandlerMessage activity = mHandlerActivity.get();

			if (activity == null)
			{
				return;
			}

			activity.handleMessage(msg);
		}
		catch (Exception e)
		{
			// Exceptions thrown by the target are logged with the message's what code instead of
			// escaping into the looper.
			Log.e("WeakRefHandler", "handleMessage failed for what=" + msg.what, e);
		}
	}
}
