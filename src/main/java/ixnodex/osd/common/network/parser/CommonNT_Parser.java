/*
 * Base for the JSON reply parsers, holding a stream-to-string reader and lookups that tolerate
 * missing keys. A missing or JSON-null key becomes null, "" or 0, and the key's name is logged.
 * Subclasses implement doParser to read a stream and fill a result, and getResult to return that
 * result.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ixnodex.common.setting.OLog;

public abstract class CommonNT_Parser{

	/**
	 * Reads the stream one byte at a time until -1 and decodes the bytes with the platform default
	 * charset. On an IOException it logs and returns whatever was read so far, and it always
	 * closes the caller's stream.
	 */
	protected static String convertStreamToString(InputStream is) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			int ch = is.read();
			while (ch != -1) {
				baos.write(ch);
				ch = is.read();
			}
		} catch (IOException e) {
			OLog.ntlog(e.getMessage());
		}finally{
			try {
				is.close();
			} catch (IOException e) {
				OLog.ntlog(e.getMessage());
			}
		}
		return baos.toString();
	}
	
	/**
	 * Returns null, after logging, when the array is null or p is past its end.
	 */
	protected JSONObject getObject(JSONArray jsonArray, int p) throws JSONException{
		if(jsonArray != null){
			if(jsonArray.length() > p)
				return jsonArray.getJSONObject(p);
			else
				OLog.ntlog("item : don't has.");
		}else{
			OLog.ntlog("item : is null");
		}
		
		return null;
	}
	
	protected JSONArray getJSONArray(JSONObject jsonObject, String string) throws JSONException {
		// Because of short-circuiting, isNotNull runs only when has found the key; a present value
		// of the wrong type still throws JSONException.
		if(has(jsonObject, string) && isNotNull(jsonObject, string))
			return jsonObject.getJSONArray(string);
		else
			return null;
	}
	
	protected JSONObject getObject(JSONObject jsonObject, String string) throws JSONException {
		if(has(jsonObject, string) && isNotNull(jsonObject, string))
			return jsonObject.getJSONObject(string);
		else
			return null;
	}

	protected String getString(JSONObject jsonObject, String string) throws JSONException {
		if(has(jsonObject, string) && isNotNull(jsonObject, string))
			return jsonObject.getString(string);
		else{
			return "";
		}
	}
	
	/**
	 * Returns 0 when the key is missing or null. The value is read with getLong.
	 */
	protected long getLong(JSONObject jsonObject, String string) throws JSONException {
		if(has(jsonObject, string) && isNotNull(jsonObject, string))
			return jsonObject.getLong(string);
		else{
			return 0;
		}
	}
	
	protected int getInt(JSONObject jsonObject, String string) throws JSONException {
		// As with getLong, a 0 here can mean either a sent 0 or an absent or null key.
		if(has(jsonObject, string) && isNotNull(jsonObject, string))
			return jsonObject.getInt(string);
		else{
			return 0;
		}
	}
	
	protected boolean has(JSONObject jsonObject, String string) {
		if(jsonObject.has(string)){
			return true;
		}else{
			OLog.ntlog(string + " : don't has");
			return false;
		}
	}
	
	protected boolean isNotNull(JSONObject jsonObject, String string) {
		if(!jsonObject.isNull(string)){
			return true;
		}else{
			OLog.ntlog(string + " : is null");
			return false;
		}
	}

	public abstract boolean doParser(Context mc, InputStream is) throws Exception;
	public abstract Object getResult();
}
