/*
 * Parses the agreement lookup reply into a reused Data_Agreement_Get. It reads the whole stream,
 * checks the "response" block and then copies three agreement strings from "data", returning true
 * only when both blocks are present.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_Agreement_Get;

public class Parser_Agreement_Get extends CommonNT_ResponseParser {

	private Data_Agreement_Get data;

	@Override
	public boolean doParser(Context mc, InputStream is) throws Exception {

		JSONObject jsonObject;
		String json;
		JSONObject jsonObject1;
		boolean flag;

		// One result object is reused across calls, so an object taken earlier from getResult is
		// cleared and overwritten by the next doParser.
		if(data == null){
			data = new Data_Agreement_Get();
		}else{
			data.clear();
		}

		json = convertStreamToString(is);
		OLog.ntlog("parsing before"+json);
		// Malformed JSON throws a JSONException out of doParser instead of making it return false.
		jsonObject = new JSONObject(json);

		flag = getResponse(jsonObject, data);
		jsonObject1 = getObject(jsonObject, "data");
		if(flag){
			if(jsonObject1 != null){
				// Each value is kept as the raw string, and a missing key yields "".
				data.setPositionInfoAgree(getString(jsonObject1,"positionInfoAgree"));
				data.setPrivateInfoAgree(getString(jsonObject1,"privateInfoAgree"));
				data.setPushAgree(getString(jsonObject1,"pushAgree"));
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
	public Data_Agreement_Get getResult() {
		return data;
	}

}
