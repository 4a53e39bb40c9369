/*
 * Base Handler for callers that subclass it and override process and HM_EXCEPTION, which do
 * nothing here. A WHAT_DATA payload is parsed into the shared hm map and then process runs. A
 * parse or process failure, or a WHAT_ERROR message, passes the payload text to HM_EXCEPTION, and
 * other codes are ignored.
 */
package app.util;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.melrorix.dfs.ec.common.util.Logger;

import java.util.HashMap;


public class MessageHandler extends Handler {
	public Context                context      = null;
	/**
	 * Assigned only for WHAT_DATA, just before process() runs; it keeps the last successfully
	 * parsed map.
	 */
	public HashMap<String, Object> hm = null;
	public MessageHandler(Context context) {
		this.context      = context;
	}
	@Override
	public void handleMessage(Message message) {
		switch (message.what) {
			case MessageCodes.WHAT_DATA:
				// obj must be non-null, because toString is called on it here and in the
				// WHAT_ERROR branch.
				String messageData = message.obj.toString();
				try{	
					hm = JsonUtils.parseToMap(messageData);
					// Exceptions thrown by process() are caught too and reported the same way as
					// parse errors.
					process();
				} catch (Exception e) {
					Logger.i("", XorStringDecoder.decode("")+e.toString());
					HM_EXCEPTION(messageData);//데이타오류
				}
                break;
            case MessageCodes.WHAT_ERROR:
            	HM_EXCEPTION(message.obj.toString());
            	break;
		}
	}
	
	public MessageHandler() {}
	
	public void HM_EXCEPTION(String s) {}
	
	public void process() {};
}
