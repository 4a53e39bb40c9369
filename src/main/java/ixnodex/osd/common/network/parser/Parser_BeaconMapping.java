/*
 * Parses the beacon mapping reply into a reused Data_BeaconMapping, copying content fields from
 * "data" and adding the zoneType that the caller set on the parser. It returns true whenever
 * "response" exists, even without "data", and returns false only when "response" is missing.
 */
package ixnodex.osd.common.network.parser;

import android.content.Context;

import java.io.InputStream;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.Data_BeaconMapping;

public class Parser_BeaconMapping extends CommonNT_ResponseParser {

	private Data_BeaconMapping data;
	/**
	 * Set by the caller through setZoneType before doParser. Clearing data does not reset it, so
	 * it carries over to later calls until it is changed.
	 */
	private String zoneType="";
	
	@Override
	public boolean doParser(Context mc, InputStream is) throws Exception {

		JSONObject jsonObject;
		String json;
		JSONObject jsonObject1;

		if(data == null){
			data = new Data_BeaconMapping();
		}else{
			data.clear();
		}

		json = convertStreamToString(is);
		OLog.ntlog("parsing before"+json);
		jsonObject = new JSONObject(json);

		if(getResponse(jsonObject, data)){
			jsonObject1 = getObject(jsonObject, "data");
			if(jsonObject1 != null){
				data.setComNum(getString(jsonObject1,"comNum"));
				data.setConNum(getString(jsonObject1,"conNum"));
				data.setPnsTitle(getString(jsonObject1,"pnsTitle"));
				data.setPnsContent(getString(jsonObject1,"pnsContent"));
				data.setPnsImgSrc(getString(jsonObject1,"pnsImgSrc"));
				data.setMallTypeCode(getString(jsonObject1,"mallTypeCode"));
				data.setMallTypeName(getString(jsonObject1,"mallTypeName"));
				data.setUrl(getString(jsonObject1,"url"));
				// zoneType comes from this parser rather than from the JSON, and it is copied only
				// when "data" exists.
				data.setZoneType(zoneType);
				
				OLog.ntlog(data.toString());
				return true;
			}else{
				OLog.ntlog(data.toString());
				return true;
			}
		}else{
			OLog.ntlog(data.toString());
			return false;
		}
	}

	public String getZoneType() {
		return zoneType;
	}
	
	public void setZoneType(String s) {
		zoneType = s;
	}

	@Override
	public Data_BeaconMapping getResult() {
		return data;
	}
}
