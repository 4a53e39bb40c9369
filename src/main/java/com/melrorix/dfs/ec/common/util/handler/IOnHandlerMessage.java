/*
 * Callback contract that WeakRefHandler forwards each delivered Message to.
 */
package com.melrorix.dfs.ec.common.util.handler;

import android.os.Message;

public interface IOnHandlerMessage
{
	void handleMessage(Message msg);
}
