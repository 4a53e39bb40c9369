/*
 * Parses the app information reply into a reused Data_AppInfo, taking the version, store URL and
 * forced-update value from "data" once getResponse succeeds. A true result needs both "response"
 * and "data", and malformed JSON throws.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_AppInfo;

public class Parser_AppInfo extends CommonNT_ResponseParser {

	private Data_AppInfo data;

	@Override
	public boolean doParser(Context mc, InputStream is) throws Exception {

		JSONObject jsonObject;
		String json;
		JSONObject jsonObject1;
		boolean flag;

		if(data == null){
			data = new Data_AppInfo();
		}else{
			data.clear();
		}

		json = convertStreamToString(is);
		OLog.ntlog("parsing before"+json);
		jsonObject = new JSONObject(json);

		flag = getResponse(jsonObject, data);
		// "data" is looked up even when getResponse failed, but its values are copied only when
		// both checks pass.
		jsonObject1 = getObject(jsonObject, "data");
		if(flag){
			if(jsonObject1 != null){
				// The JSON key is "appVersion" while the setter is setAppversion; values stay
				// strings, and missing keys give "".
				data.setAppversion(getString(jsonObject1, "appVersion"));
				data.setAppStoreUrl(getString(jsonObject1, "appStoreUrl"));
				data.setForcedUpdate(getString(jsonObject1, "forcedUpdate"));
				OLog.ntlog(data.toString());
				return true;
			}else{
				OLog.ntlog(data.toString());
				return false;
			}
		}else{
			return false;
		}
	}

	@Override
	public Data_AppInfo getResult() {
		return data;
	}

}
