/*
 * Adds getResponse, which the reply parsers call to read the shared "response" block, with its
 * result and code, before their own "data" block.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.osd.common.network.data.CommonNT_ResponseData;

public abstract class CommonNT_ResponseParser extends CommonNT_Parser{
	
	protected boolean getResponse(JSONObject jsonObject, CommonNT_ResponseData response) throws JSONException {

		JSONObject jsonObject1;
		boolean flag=false;
		
		// Clears the response first so that an older result and code never survive. The method
		// then returns true whenever a non-null "response" object exists, whatever its result or
		// code say, and a missing result or code becomes "".
		response.clearResponse();
		jsonObject1=getObject(jsonObject, "response");
		if(jsonObject1 != null){
			response.setResult(getString(jsonObject1,"result"));
			response.setCode(getString(jsonObject1,"code"));
			flag=true;
		}

		return flag;
	}

	@Override
	public abstract boolean doParser(Context mc, InputStream is) throws Exception;
	@Override
	public abstract Object getResult();
}
