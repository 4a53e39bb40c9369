/*
 * Parses the count reply into a reused Data_MyPocketCount, copying three count fields from "data".
 * The counts stay strings as sent, and a missing key gives "".
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_MyPocketCount;

public class Parser_MyPocketCount extends CommonNT_ResponseParser {

	private Data_MyPocketCount data;

	@Override
	public boolean doParser(Context mc, InputStream is) throws Exception {

		JSONObject jsonObject;
		String json;
		JSONObject jsonObject1;

		// A second call clears this same object, so a result taken earlier from getResult changes
		// with it.
		if(data == null){
			data = new Data_MyPocketCount();
		}else{
			data.clear();
		}

		json = convertStreamToString(is);
		OLog.ntlog("parsing before"+json);
		jsonObject = new JSONObject(json);

		// A missing "response" returns false, and a valid "response" without "data" also
		// returns false.
		if(getResponse(jsonObject, data)){
			jsonObject1 = getObject(jsonObject,"data");
			if(jsonObject1 != null){
				data.setCartCount(getString(jsonObject1,"cartCount"));
				data.setCuponCount(getString(jsonObject1,"cuponCount"));
				data.setExchangeTicketCount(getString(jsonObject1,"exchangeTicketCount"));
				OLog.ntlog(data.toString());
				return true;
			}else{
				OLog.ntlog(data.toString());
				return false;
			}
		}else{
			OLog.ntlog(data.toString());
			return false;
		}
	}

	/**
	 * Returns null before the first doParser call, and the same instance after every later call.
	 */
	@Override
	public Data_MyPocketCount getResult() {
		return data;
	}
}
