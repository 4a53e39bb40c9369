/*
 * Persists values that come from the network, such as the presence UUID, branch info, an update
 * timestamp and beacon-decision tuning values, in the private preference file defaultdata_pref so
 * a later launch can reuse them. Each value has a static get/put pair that opens the same file by
 * name, so the class keeps no state of its own. Every setter writes one key and commits
 * synchronously, and every getter falls back to an empty string, 0 or a freshly created
 * DataList_UUID when its key is absent. Branch info is kept as raw JSON text and is parsed by
 * Parser_UuidList only when it is read.
 */
package ixnodex.osd.common.sharedpre;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONObject;

import ixnodex.common.setting.OLog;
import ixnodex.osd.common.network.data.DataList_UUID;
import ixnodex.osd.common.network.parser.Parser_UuidList;

/**
 * Network에서 가져오는 전송 파라미터 값들
 * Preference에 적재하여 다음 실행 시 사용한다.
 *
 */

public class File_DefaultData {
	// 파일명
	private static final String DEFAULTDATA_FILENAME = "defaultdata_pref";

	// UUID
	private static final String PRESENCEUUID = "PresenceUUID";

	// branchInfos
	private static final String BRANCHINFOS = "branchInfos";

	// UpdateDate
	private static final String UPDATE_DATE = "update_date";

	//기본 비콘 판단 알고리즘 적용 값
	private static final String MOVINGSPEED = "MovingSpeed";
	/**
	 * These strings are the stored key names, and renaming one leaves values saved under the old
	 * name unreachable, so the getters would return their empty defaults again.
	 */
	private static final String SIGMAX = "SigMax";
	private static final String NUMOFBEACONFORCALCULATION = "NumOfBeaconForCalculation";
	private static final String EXCLUDEMETER = "ExcludeMeter";
	private static final String SIGMAXNUM = "SigMaxNum";
	private static final String DEFAULTFLOOR = "DefaultFloor";

	//근거리 Rssi
	private static final String SOLERSSI = "SoleRssi";

	/**
	 * Presence UUID
	 * @param context
	 * @return ""
	 */
	public static String getPresenceuuid(Context context){
		// Opening the file by name on every call stays cheap because the platform caches one
		// SharedPreferences object per file name; the empty-string fallback marks a UUID that was
		// never stored.
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		String id= sf.getString(PRESENCEUUID, "");
		OLog.filelog("getPresenceuuid id : " + id);
		return id;
	}
	public static void putPresenceuuid(Context context, String id) {
		OLog.filelog("putPresenceuuid id : " + id);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(PRESENCEUUID, id);
		// commit() writes synchronously, so a getPresenceuuid call made afterwards sees the new
		// value; every setter in this class ends the same way.
		edt.commit();
	}

	/**
	 * beacon branch info
	 * @param context
	 * @return DataList_UUID
	 */
	public static DataList_UUID getBranchinfos(Context context){
		SharedPreferences    sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		// The list is created before any parsing, so the method returns a non-null object even
		// when nothing is stored or parsing fails.
		DataList_UUID uuidList = new DataList_UUID();
		// This is the raw JSON text saved by putBranchinfos; when the key is absent the empty
		// string makes the JSONObject constructor throw, and the catch below then returns the
		// untouched list.
		String tempString = sf.getString(BRANCHINFOS, "");

		Parser_UuidList parser = new Parser_UuidList();

		try {
			JSONObject jObj=new JSONObject(tempString);

			// onlyParser receives the list to fill, and the caller gets whatever the list holds
			// when the try block ends.
			parser.onlyParser(jObj,  uuidList);
		} catch (Exception e){
			// Every exception, including malformed stored JSON, is only logged here, so a caller
			// cannot tell a failed parse from a branch list that has nothing in it.
			OLog.e(e.getMessage());
		}
		return uuidList;
	}
	/**
	 * The text is saved without validation; a string that is not a JSON object is only caught on
	 * the next getBranchinfos, which then returns the unfilled list.
	 */
	public static void putBranchinfos(Context context, String list) {
		OLog.filelog("putBranchinfos : " + list);
		SharedPreferences    sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(BRANCHINFOS, list);
		edt.commit();
	}

	/**
	 * 업데이드 날짜
	 * @param context
	 * @return 저장된 날짜, 없으면 0
	 */
	public static Long getUpdateDate(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		// 0 is the fallback when no date has been stored, so a caller can read 0 as never updated;
		// the primitive long is boxed into the Long return type.
		long Update_Date = sf.getLong(UPDATE_DATE, 0);
		OLog.filelog("getUpdateDate date : " + Update_Date);
		return Update_Date;
	}
	public static void putUpdateDate(Context context, long date) {
		OLog.filelog("putUpdateDate date : " + date);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putLong(UPDATE_DATE, date);
		edt.commit();
	}

	/**
	 * 이동 판단 속도 기준
	 * @param context
	 * @return ""
	 */
	public static String getMovingspeed(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		// Tuning values such as this one are stored and returned as strings; an empty result means
		// none was saved, and any numeric conversion is left to the caller.
		String movingspeed = sf.getString(MOVINGSPEED, "");
		OLog.filelog("getMovingspeed : " + movingspeed);
		return movingspeed;
	}
	public static void putMovingspeed(Context context, String movingspeed) {
		OLog.filelog("putMovingspeed : " + movingspeed);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(MOVINGSPEED, movingspeed);
		edt.commit();
	}

	/**
	 * Rssi 값 기준 가중치
	 * @param context
	 * @return ""
	 */
	public static String getSigmax(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		String sigmax = sf.getString(SIGMAX, "");
		OLog.filelog("getSigmax : " + sigmax);
		return sigmax;
	}
	public static void putSigmax(Context context, String sigmax) {
		OLog.filelog("putSigmax : " + sigmax);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(SIGMAX, sigmax);
		edt.commit();
	}


	/**
	 * 비콘 판단을 위해 이용될 리스트 수
	 * @param context
	 * @return ""
	 */
	public static String getNumofbeaconforcalculation(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		String numofbeaconforcalculation = sf.getString(NUMOFBEACONFORCALCULATION, "");
		OLog.filelog("getNumofbeaconforcalculation : " + numofbeaconforcalculation);
		return numofbeaconforcalculation;
	}
	public static void putNumofbeaconforcalculation(Context context, String numofbeaconforcalculation) {
		OLog.filelog("putNumofbeaconforcalculation : " + numofbeaconforcalculation);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(NUMOFBEACONFORCALCULATION, numofbeaconforcalculation);
		edt.commit();
	}

	/**
	 * 무시할 RSSI 값
	 * @param context
	 * @return ""
	 */
	public static String getExcludemeter(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		String excludemeter = sf.getString(EXCLUDEMETER, "");
		OLog.filelog("getExcludemeter : " + excludemeter);
		return excludemeter;
	}
	public static void putExcludemeter(Context context, String excludemeter) {
		OLog.filelog("putExcludemeter : " + excludemeter);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(EXCLUDEMETER, excludemeter);
		edt.commit();
	}

	/**
	 * SigMaxNum 값
	 * @param context
	 * @return ""
	 */
	public static String getSigmaxnum(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		String sigmaxnum = sf.getString(SIGMAXNUM, "");
		OLog.filelog("getSigmaxnum : " + sigmaxnum);
		return sigmaxnum;
	}
	public static void putSigmaxnum(Context context, String sigmaxnum) {
		OLog.filelog("putSigmaxnum : " + sigmaxnum);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(SIGMAXNUM, sigmaxnum);
		edt.commit();
	}
	/**
	 * 기본 층
	 * @param context
	 * @return ""
	 */
	public static String getDefaultfloor(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		String defaultfloor = sf.getString(DEFAULTFLOOR, "");
		OLog.filelog("getDefaultfloor : " + defaultfloor);
		return defaultfloor;
	}
	public static void putDefaultfloor(Context context, String id) {
		OLog.filelog("putDefaultfloor id : " + id);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(DEFAULTFLOOR, id);
		edt.commit();
	}

	public static String getSolerssi(Context context){
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		// Follows the same pattern as the other tuning values: a string stored under SOLERSSI,
		// with an empty string when it is unset.
		String solerssi = sf.getString(SOLERSSI, "");
		OLog.filelog("putSolerssi : " + solerssi);
		return solerssi;
	}
	public static void putSolerssi(Context context, String id) {
		OLog.filelog("putSolerssi : " + id);
		SharedPreferences sf = context.getSharedPreferences(DEFAULTDATA_FILENAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor edt = sf.edit();
		edt.putString(SOLERSSI, id);
		edt.commit();
	}
}
