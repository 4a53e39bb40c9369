/*
 * Converts a protocol message made of a header and a body to and from JSON text. getJson builds
 * outgoing text from the header and body fields, which are filled by the setters. setJson and
 * setResponseJson decode incoming text and pick the body class from the header's serviceName. Both
 * directions go through the one Gson instance reqGson, with org.json used to split and reassemble
 * the header and body objects. Decoding overwrites the shared header and body fields, so an
 * instance holds one message at a time, and nothing here is synchronized.
 */
package com.selnevio.protocol.freegis2;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.stream.JsonReader;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * freeGISprotocol 2 클래스. 전송용 json과 수신된 json 처리
 */
public class GISProtocol {

	/**
	 * Used only by setResponseJson(JsonReader): Gson fills header and body from the stream, and
	 * body is always read as IndoorMap whatever the serviceName.
	 */
	private class Req {
		Header header = null;
		IndoorMap body = null;
	}

	/**
	 * serializeSpecialFloatingPointValues lets NaN and infinite doubles be written instead of
	 * making Gson throw IllegalArgumentException.
	 */
	Gson reqGson = new GsonBuilder().serializeSpecialFloatingPointValues().create();
	
	/**
	 * These are written by the setters and the decode methods and read by getJson and the getters;
	 * the runtime class of body depends on the serviceName that decoded it.
	 */
	Header header;
	Object body;

	/**
	 * @return 전송용 json
	 */
	public String getJson() {
		// The stringer emits the keys in the order header, then body. A JSONException at any step
		// is only printed, so the caller gets no exception, and the returned value reflects an
		// unfinished stringer.
		JSONStringer ret = new JSONStringer();
		try {
			ret.object();

			// Each part is printed by Gson and reparsed by org.json so it can be nested as an
			// object; a null header prints as the text null, which JSONObject rejects with
			// JSONException.
			String headerStr = reqGson.toJson(header);
			JSONObject headerJo = new JSONObject(headerStr);
			ret.key("header").value(headerJo);
			
			String bodyStr = reqGson.toJson(body);
			JSONObject bodyJo = new JSONObject(bodyStr);
			// 문자열로 직렬화된 geojson을 json 객체로 바꿔 넣음
			if ( bodyJo.has("geojson") ) {
				// The cast requires geojson to have been serialized as a JSON string, as when the
				// body keeps the GeoJSON text in a String field. The string {"type":"Point"} then
				// becomes the nested object {"type":"Point"} instead of escaped text. A string
				// that is not object text throws JSONException.
				Object extensionGeoJo = bodyJo.get("geojson");
				String tmp = (String)extensionGeoJo;
				JSONObject bb = new JSONObject(tmp);
				bodyJo.remove("geojson");
				bodyJo.put("geojson", bb);
			}
			
			ret.key("body").value(bodyJo);

			ret.endObject();
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return ret.toString();
	}

	/**
	 * @param header
	 */
	public void setHeader(Header header) {
		this.header = header;
	}

	/**
	 * @param body
	 */
	public void setBody(Object body) {
		this.body = body;
	}
	
	/**
	 * @return gson {@link Header}
	 */
	public Gson getReqGson() {
		return reqGson;
	}

	/**
	 * @return {@link Header}
	 */
	public Header getHeader() {
		return header;
	}

	/**
	 * @return Object serviceName에 따라 다름
	 */
	public Object getBody() {
		return body;
	}

	/**
	 * 요청용 json를 해석함
	 * @param json
	 */
	public void setJson(String json) {
		// Decodes a request message: the header first, then the body into the request class chosen
		// by serviceName.
		try {
			JSONObject reqJo = new JSONObject(json);
			// Both keys must be present and hold objects. A missing key throws JSONException
			// before header is assigned, and header and body are then cleared.
			JSONObject headerJo = (JSONObject) reqJo.get("header");
			JSONObject bodyJo = (JSONObject) reqJo.get("body");

			// A header without serviceName makes getServiceName() return null, and the following
			// equals call throws NullPointerException, which this catch does not handle. Gson
			// syntax errors are likewise runtime exceptions that pass outside the catch.
			header = reqGson.fromJson(headerJo.toString(), Header.class);

			// Branches are tried in order, and at most one assigns body; a serviceName matching
			// none leaves body holding its earlier value while header has already been replaced.
			if (header.getServiceName().equals(ServiceName.SEARCH_WORD)) {
				body = reqGson.fromJson(bodyJo.toString(), SearchWordReq.class);
			} 
			
			else if(header.getServiceName().equals(ServiceName.GEOCODING)) {
				body = reqGson.fromJson(bodyJo.toString(), GeocodingReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.REVERSE_GEOCODING)) {
				body = reqGson.fromJson(bodyJo.toString(), ReverseGeocodingReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SUB_GEOCODING)) {
				body = reqGson.fromJson(bodyJo.toString(), SubGeocodingReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.POI_CATEGORY)) {
				body = reqGson.fromJson(bodyJo.toString(), PoiCategoryReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.POI)) {
				body = reqGson.fromJson(bodyJo.toString(), PoiReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.EXTENSION_SEARCH)) {
				body = reqGson.fromJson(bodyJo.toString(), ExtensionSearchReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SHORTEST_PATH)) {
				body = reqGson.fromJson(bodyJo.toString(), ShortestPathReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_LAYERS_LIST)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWLayersListReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_LAYER_META_INFO)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWLayerMetaInfoReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_FEATURE_QUERY)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWFeatureQueryReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_START)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportStartReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_STOP)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportStopReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_MONITOR)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportMonitorReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_LAYER_DELETE)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportLayerDeleteReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_GROUP_LIST)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWGroupListReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.TILE_MAP_INFOS)) {
				body = reqGson.fromJson(bodyJo.toString(), TileMapInfosReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SEARCH_WORD_UPDATE)) {
				body = reqGson.fromJson(bodyJo.toString(), SearchWordUpdateReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.INDOOR_MAP)) {
				body = reqGson.fromJson(bodyJo.toString(), IndoorMapReq.class);
			}			
		} catch (JSONException e) {
			// Clearing both fields lets callers detect unparseable text by testing getHeader() for
			// null.
			e.printStackTrace();
			header = null;
			body = null;
		}
	}

	/**
	 * 응답용 json을 해석함
	 */
	public void setResponseJson(String json) {
		// Parsing and failure handling are the same as in setJson. Only TILE_MAP_INFOS and
		// INDOOR_MAP differ, decoding into TileMapInfos and IndoorMap; every other serviceName
		// decodes into the same class as in setJson.
		try {
			JSONObject reqJo = new JSONObject(json);
			JSONObject headerJo = (JSONObject) reqJo.get("header");
			JSONObject bodyJo = (JSONObject) reqJo.get("body");

			header = reqGson.fromJson(headerJo.toString(), Header.class);

			if (header.getServiceName().equals(ServiceName.SEARCH_WORD)) {
				body = reqGson.fromJson(bodyJo.toString(), SearchWordReq.class);
			} 
			
			else if(header.getServiceName().equals(ServiceName.GEOCODING)) {
				body = reqGson.fromJson(bodyJo.toString(), GeocodingReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.REVERSE_GEOCODING)) {
				body = reqGson.fromJson(bodyJo.toString(), ReverseGeocodingReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SUB_GEOCODING)) {
				body = reqGson.fromJson(bodyJo.toString(), SubGeocodingReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.POI_CATEGORY)) {
				body = reqGson.fromJson(bodyJo.toString(), PoiCategoryReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.POI)) {
				body = reqGson.fromJson(bodyJo.toString(), PoiReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.EXTENSION_SEARCH)) {
				body = reqGson.fromJson(bodyJo.toString(), ExtensionSearchReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SHORTEST_PATH)) {
				body = reqGson.fromJson(bodyJo.toString(), ShortestPathReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_LAYERS_LIST)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWLayersListReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_LAYER_META_INFO)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWLayerMetaInfoReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_FEATURE_QUERY)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWFeatureQueryReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_START)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportStartReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_STOP)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportStopReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_MONITOR)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportMonitorReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_IMPORT_LAYER_DELETE)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWImportLayerDeleteReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SDW_GROUP_LIST)) {
				body = reqGson.fromJson(bodyJo.toString(), SDWGroupListReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.TILE_MAP_INFOS)) {
				body = reqGson.fromJson(bodyJo.toString(), TileMapInfos.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.SEARCH_WORD_UPDATE)) {
				body = reqGson.fromJson(bodyJo.toString(), SearchWordUpdateReq.class);
			}
			
			else if(header.getServiceName().equals(ServiceName.INDOOR_MAP)) {
				body = reqGson.fromJson(bodyJo.toString(), IndoorMap.class);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			header = null;
			body = null;
		}
	}

	/**
	 * 응답용 json을 해석함 : 일부 서비스에서 bodyJo 필드가 json으로 묶이는 현상 보완
	 *
	 */
	public void setResponseJson(JsonReader reader) {
		// Reads the whole message from the stream in one pass. Only body is kept, so header
		// retains whatever an earlier call set, and body is an IndoorMap, or null if the key is
		// absent.
		Req res = reqGson.fromJson(reader, Req.class);
		body = res.body;
	}
}
