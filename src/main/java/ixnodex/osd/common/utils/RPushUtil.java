/*
 * Static helpers for push handling: two compare the current time, read as an integer hhmm, against
 * a quiet-hours or daytime window, and two copy a push payload (a JSON object or a string map)
 * into an Android Bundle of string extras. checkPrivateTime takes its window bounds from shared
 * preferences, while isEnableNightAlert uses a stored flag and fixed bounds.
 */
package ixnodex.osd.common.utils;

import android.content.Context;
import android.os.Bundle;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.Logger;
import com.melrorix.dfs.ec.common.util.SPUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RPushUtil {
	
	/**
	 * 수신금지 시간 체크 함수
	 * 
	 * @return 현재 시간이 수신금지 시간대에 있으면 true
	 */
	public static boolean checkPrivateTime(Context cxt){


        int start_h = SPUtil.getIntSharedPreference(cxt, "PUSH_PRIVATE_START_HOUR", 21);
        int start_m = SPUtil.getIntSharedPreference(cxt, "PUSH_PRIVATE_START_MINUTE", 0);
        int end_h = SPUtil.getIntSharedPreference(cxt, "PUSH_PRIVATE_END_HOUR", 8);
        int end_m = SPUtil.getIntSharedPreference(cxt, "PUSH_PRIVATE_END_MINUTE", 0);

        // Time to compare - Convert to integer
        int start_time = start_h * 100 + start_m;
        // hour*100+minute keeps clock order as integer order, e.g. 21:30 becomes 2130 and 08:05
        // becomes 805, provided stored minutes stay within 0–59.
        int end_time = end_h * 100 + end_m;
        String[] current = ECUtil.getCurrentDate("HH:mm").split(":");
        int cur_date = (Integer.parseInt(current[0]) * 100 + Integer.parseInt(current[1]));


        // A start later than the end means the window wraps past midnight: with the defaults 2100
        // and 800, 23:15 (2315) matches the first half, 07:59 (759) the second, and 12:00 (1200)
        // neither.
        if(start_time > end_time) {
            if ((start_time <= cur_date && cur_date < 2400) || (0 <= cur_date && cur_date <= end_time)) {
                return true;
            }
        }
        else {
            // Same-day window with both ends inclusive, so equal start and end match only that one
            // minute.
            if (start_time <= cur_date && cur_date <= end_time) {
                return true;
            }
        }
		return false;
	}


    /**
     * 푸시 수신 가능 여부 (야간 알림 설정 또는 주간 시간대)
     * @return 야간 알림이 켜져 있거나 현재 시간이 08:00~21:00 사이이면 true 아니면 false
     */
	public static boolean isEnableNightAlert(Context cxt){
        boolean isable = false;

        // When the stored flag is on, the time check is skipped and true is returned.
        isable = SPUtil.getBooleanSharedPreference(cxt, "PUSH_NIGHT_ALERT",false);
        if(isable){
            Logger.d("PUSH_MESSAGE","Enable Night Alert : "+(isable ? "ON" : "OFF"));
        }else {
            try{
                String[] current = ECUtil.getCurrentDate("HH:mm").split(":");
                int cur_date = (Integer.parseInt(current[0]) * 100 + Integer.parseInt(current[1]));

                // Both bounds are strict, so 08:00 (800) and 21:00 (2100) give false while 08:01
                // gives true.
                isable = (800 < cur_date && cur_date < 2100);
                Logger.d("PUSH_MESSAGE","Enable Night Alert : "+isable);

            } catch (Exception e){
                // A parse failure leaves isable false, so push is reported as not enabled.
                e.printStackTrace();
            }
        }
        
		return isable;
	}

    /**
     * Copies every key as a string extra; a key whose getString throws JSONException is skipped
     * and the remaining keys are still copied.
     */
    public static Bundle jsonObjToBundle(JSONObject jsonObj) {
        Bundle extras = new Bundle();
        @SuppressWarnings("unchecked")
        Iterator<String> iter = jsonObj.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                extras.putString(key, jsonObj.getString(key));
                Logger.d("PUSH_MESSAGE","jsonObj.getString(" + key + ") :" + jsonObj.getString(key));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return extras;
    }

    public static Bundle mapToBundle(Map<String, String> messageMap) {
        Bundle extras = new Bundle();

        // Any exception for one key is swallowed silently and the loop moves on.
        for (String key : messageMap.keySet()) {
            try {

                String value = messageMap.get(key);
                // Null values are logged but never put into the Bundle.
                if(value != null) {
                    // Only &lt; and &gt; are unescaped; other entities stay as sent.
                    extras.putString(key, value.replace("&lt;", "<").replace("&gt;", ">"));
                    Logger.d("PUSH_MESSAGE","jsonObj.getString(" + key + ") :" + value);
                } else {
                    Logger.d("PUSH_MESSAGE","jsonObj.getString(" + key + ") : NULL");
                }
            } catch (Exception e) {

            }
        }
        return extras;
    }
}
