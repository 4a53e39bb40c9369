/*
 * Parses the product check reply into a reused Data_IsMscProduct, reading isMscProduct and
 * mscProductId as strings from "data".
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_IsMscProduct;

public class Parser_IsMscProduct extends CommonNT_ResponseParser {

	private Data_IsMscProduct data;

	@Override
	public boolean doParser(Context mc, InputStream is) throws Exception {

		JSONObject jsonObject;
		String json;
		JSONObject jsonObject1;

		if(data == null){
			data = new Data_IsMscProduct();
		}else{
			data.clear();
		}

		json = convertStreamToString(is);
		OLog.ntlog("parsing before"+json);
		jsonObject = new JSONObject(json);

		// Returns true on every path whether or not "response" and "data" are present, so the
		// content of getResult is the only sign of what arrived; malformed JSON still throws.
		if(getResponse(jsonObject, data)){
			jsonObject1 = getObject(jsonObject, "data");
			if(jsonObject1 != null){
				data.setIsMscProduct(getString(jsonObject1, "isMscProduct"));
				data.setMscProductId(getString(jsonObject1, "mscProductId"));

				OLog.ntlog(data.toString());
				return true;
			}else{
				OLog.ntlog(data.toString());
				return true;
			}
		}else{
			OLog.ntlog(data.toString());
			return true;
		}
	}

	@Override
	public Data_IsMscProduct getResult() {
		return data;
	}

}
