/*
 * Persists lists and one map of view objects in app preferences as Gson JSON strings, one key per
 * kind: retry push payloads, first and small gate admin lists, splash images and a splash map
 * keyed by string. List writers go through saveCustomPREF, which converts via getJsonOfList, and
 * the map goes through saveCustomPREFMapVO. Readers fetch the string and parse it into a fixed
 * element type, returning an empty collection when the value is empty. Removal writes an empty
 * string instead of deleting the key. T only types the save side, so saved elements must serialize
 * to JSON the matching reader can parse.
 */
package ixnodex.common.retrofit;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.melrorix.dfs.ec.common.ECPreferences;
import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.gate.GatePageAdminViewVO;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ixnodex.common.retrofit.vo.PUshPayLoadVO;
import ixnodex.common.retrofit.vo.splash.SplashImageVO;
import ixnodex.common.setting.DebugLog;

/**
 * PREFERENCE 커스터마이징
 */

public class CustomSharePreferenceUtil<T> {

	//PUSHPAYLOADVO >> 푸시확인 용
	public void savePayload (Context context,List<T> myList) {
		// Uses the same key as the payload reader and removePayLoad, and the whole list replaces
		// whatever was stored before.
		saveCustomPREF(context,myList, "KEY_RETRY_RECEIVE");
	}
	public void removePayLoad(Context context) {
		// Writes an empty string directly, the same effect as removeCustomSharePreference, so the
		// next read returns an empty list.
		ECPreferences.put(context,"KEY_RETRY_RECEIVE","");
	}
	public List<PUshPayLoadVO> getPushPayloadVOSharePreference(Context context) {
		Gson gson = new Gson();
		String listString = ECPreferences.getValue(context, "KEY_RETRY_RECEIVE","");  //Retrieve the saved list from shared preference

		Type type = new TypeToken<List<PUshPayLoadVO>>() {}.getType();

		// An empty value means never saved or removed, and it returns before Gson sees it.
		// Malformed JSON is not caught here, so a Gson parse exception propagates to the caller.
		if (ECUtil.isEmpty(listString))  return new ArrayList<>();
		return gson.fromJson(listString,type);
	}

	//퍼스트 게이트
	public List<GatePageAdminViewVO> getGatePageAdminViewVOSharePreference(Context context) {
		Gson gson = new Gson();

		String listString = ECPreferences.getValue(context,"KEY_GATE_PAGE_ADMIN", "");  //Retrieve the saved list from shared preference

		Type type = new TypeToken<List<GatePageAdminViewVO>>() {}.getType();

		if (ECUtil.isEmpty(listString))  return new ArrayList<>();
		return gson.fromJson(listString,type);
	}
	public void saveGateAdmin (Context context,List<T> myList) {
		saveCustomPREF(context,myList,"KEY_GATE_PAGE_ADMIN");
	}
	public void removeGateAdmin(Context context) {
		removeCustomSharePreference(context,"KEY_GATE_PAGE_ADMIN");
	}
    /**
     * Returns the raw stored JSON string rather than a parsed list, and it is empty after
     * removeGateAdmin.
     */
    public String getGateAdmin(Context context) {
		return ECPreferences.getValue(context,"KEY_GATE_PAGE_ADMIN", "");
	}

	//스몰 게이트
	public List<GatePageAdminViewVO> getSmallGatePageAdminViewVOSharePreference(Context context) {
		Gson gson = new Gson();

		String listString = ECPreferences.getValue(context,"KEY_SMALL_GATE_PAGE_ADMIN", "");  //Retrieve the saved list from shared preference

		Type type = new TypeToken<List<GatePageAdminViewVO>>() {}.getType();

		if (ECUtil.isEmpty(listString))  return new ArrayList<>();
		return gson.fromJson(listString,type);
	}
	public void saveSmallGateAdmin (Context context,List<T> myList) {
		saveCustomPREF(context,myList,"KEY_SMALL_GATE_PAGE_ADMIN");
	}
	public void removeSmallGateAdmin(Context context) {
		removeCustomSharePreference(context,"KEY_SMALL_GATE_PAGE_ADMIN");
	}
    public String getSmallGateAdmin(Context context) {
		return ECPreferences.getValue(context,"KEY_SMALL_GATE_PAGE_ADMIN", "");
	}
	//SPLASH
	public void saveSplashAdmin (Context context,List<T> myList) {
		saveCustomPREF(context,myList, "PREF_KEY_SPLASH_ADMIN");
	}
	public List<SplashImageVO.SplashImage> getSplashAdminViewVOSharePreference(Context context) {
		Gson gson = new Gson();

		String listString = ECPreferences.getValue(context,"PREF_KEY_SPLASH_ADMIN", "");  //Retrieve the saved list from shared preference

		Type type = new TypeToken<List<SplashImageVO.SplashImage>>() {}.getType();

		if (ECUtil.isEmpty(listString))  return new ArrayList<>();
		return gson.fromJson(listString,type);
	}

	//SPLASH BY MAP
	public void saveSplashAdminMap (Context context,Map<String, SplashImageVO.SplashImage> myList) {
		saveCustomPREFMapVO(context,myList,"PREF_KEY_SPLASH_ADMIN_MAP");
	}
	public void removeSplashMap(Context context) {
		removeCustomSharePreference(context,"PREF_KEY_SPLASH_ADMIN_MAP");
	}
	public Map<String, SplashImageVO.SplashImage> getSplashMap(Context context) {
		Gson gson = new Gson();

		String listString = ECPreferences.getValue(context,"PREF_KEY_SPLASH_ADMIN_MAP", "");  //Retrieve the saved list from shared preference

		Type type = new TypeToken<Map<String, SplashImageVO.SplashImage>>() {}.getType();

		// An empty value gives a new HashMap, matching the empty-list fallback of the list
		// readers.
		if (ECUtil.isEmpty(listString))  return new HashMap<>();
		return gson.fromJson(listString,type);
	}



    //리스트를 Json String 으로 표현한다.
	public String getJsonOfList(List<T> myList) {
		Gson gson = new Gson();
		// T is a type variable here, so the token names no concrete element type, and Gson writes
		// each element from its runtime class. An empty list gives "[]", which the readers parse
		// back to an empty list.
		Type type = new TypeToken<ArrayList<T>>() {}.getType();

		String jsonString = gson.toJson(myList, type);

		return jsonString;
	}

	//지정한 키로 저장한다.
	public void saveCustomPREF(Context context,List<T> myList,String pref) {
		ECPreferences.put(context,pref,getJsonOfList(myList));
	}

	public void saveCustomPREFMapVO(Context context,Map<String, SplashImageVO.SplashImage> myList,String pref) {
		Gson gson =new Gson();
		String json = gson.toJson(myList, new TypeToken<HashMap<String,  SplashImageVO.SplashImage>>(){}.getType());
		// Logs the full JSON through DebugLog before storing it under the given key.
		DebugLog.d("alskaejrejr saveCustomPREFMapVO json : "+json);
		ECPreferences.put(context,pref,json);
	}

	//지운다.
	public void removeCustomSharePreference(Context context,String pref) {
		ECPreferences.put(context,pref,"");
	}
}
