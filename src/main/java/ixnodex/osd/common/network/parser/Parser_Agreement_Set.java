/*
 * Parses the agreement update reply, which is read only for its "response" block. The result is
 * true when that block exists, and getResult exposes its result and code in a reused
 * Data_Agreement_Set.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_Agreement_Set;

public class Parser_Agreement_Set extends CommonNT_ResponseParser {

	private Data_Agreement_Set data;

	@Override
	public boolean doParser(Context mc, InputStream is) throws Exception {

		JSONObject jsonObject;
		String json;
		boolean flag;

		// Later calls clear this same object, so a result taken earlier from getResult changes as
		// well.
		if(data == null){
			data = new Data_Agreement_Set();
		}else{
			data.clear();
		}

		json = convertStreamToString(is);
		OLog.ntlog("parsing before"+json);
		jsonObject = new JSONObject(json);

		flag = getResponse(jsonObject, data);
		OLog.ntlog(data.toString());
		return flag;
	}

	@Override
	public Data_Agreement_Set getResult() {
		return data;
	}

}
