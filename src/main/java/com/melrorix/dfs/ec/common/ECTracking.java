package com.melrorix.dfs.ec.common;

import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Set;

/**
 * 트래킹 코드 관련 정적 String 상수와, URL에 트래킹 파라미터를 붙이거나 제거하는 메서드를 가진다.
 *
 */
public class ECTracking {
    public static String LOG_TAG = "Tracking";

    public static String TRACK_PARAMETER = "TRACK_PARAMETER";
    public static String TRACK_KEY = "fsitecd";


    public static String TRACK_CD_QUICK = "QUICK";
    public static String TRACK_CD_GATE = "GATE";
    public static String TRACK_CD_TRIP_ESSAY = "TRE";
    public static String TRACK_CD_TRIP_SHOP = "TRS";
    public static String TRACK_CD_TRIP_MATE = "MATE";
    public static String TRACK_CD_FNB = "FNBB";
    public static String TRACK_CD_ICON = "SICN";


    /**
     * 트랙재코드를 파라미터로 만들어 주는 함수이다.
     * @param code		TrackCode
     * @param detail	TrackDetailCode
     * @return String 	ex) fsitecd={code}@{detail} 형태의 문자열 생성, code가 없을 경우 빈문자열리턴
     */
    public static String makeParameter(@NonNull String code, String detail) {
        // An empty code yields "", which makeUrl(String, String) then ignores, returning the URL
        // unchanged.
        String tracd_key = "";
        if(TextUtils.isEmpty(code)){
            return tracd_key;
        }
        if(TextUtils.isEmpty(detail)){
            tracd_key = TRACK_KEY + "=" + code;
        }
        else {
            // Example: code "GATE", detail "d1" gives "fsitecd=GATE@d1". With an empty detail it
            // gives "fsitecd=GATE".
            tracd_key = TRACK_KEY + "=" + code + "@" + detail;
        }
        return tracd_key;
    }

    /**
     * 기존 Url과 TrackCode와 detailCode를 여기서 붙여서 리턴한다
     * @param oldUrl
     * @param code
     * @param detail
     * @return
     */
    public static String makeUrl(@NonNull String oldUrl, @NonNull String code, String detail){
        String parameter = makeParameter(code, detail);
        return makeUrl(oldUrl, parameter);
    }

    // 저장된 트랙코드 삭제
    public static String removeParameter(@NonNull String currentUrl){
        String changedTrackUrl = "";
        if(TextUtils.isEmpty(currentUrl)){
            return changedTrackUrl;
        }
        try {
            // start > 0 requires at least one character before '?'. A URL that starts with '?' or
            // has none is returned as is.
            int start = currentUrl.indexOf("?");
            changedTrackUrl = currentUrl;
            //... '?' 문자 존재시에만 처리
            if (start > 0) {
                //... parsing URL parameter
                Uri uri = Uri.parse(currentUrl);
                if (uri != null) {
                    String query = "";
                    Set<String> keys = uri.getQueryParameterNames();
                    // A '?' with no parameter names leaves the URL unchanged.
                    if (!keys.isEmpty()) {
                        for (String value : uri.getEncodedQuery().split("&")) {
                            // Each pair is kept as written in the URL, still encoded, and repeated
                            // names keep every pair.
                            String name = Uri.decode(value.split("=", 2)[0]);
                            if (!TRACK_KEY.equals(name)) {
                                if (!TextUtils.isEmpty(value)) {
                                    query += (TextUtils.isEmpty(query) ? "?" : "&");
                                    query += value;
                                }
                            }
                        }

                        // Everything after '?' is replaced by the rebuilt query, and any fragment
                        // is kept. Example: "/p?x=1&fsitecd=Q" becomes "/p?x=1", and "/p?fsitecd=Q"
                        // becomes "/p".
                        String fragment = uri.getEncodedFragment();
                        changedTrackUrl = currentUrl.substring(0, start) + query + (fragment == null ? "" : "#" + fragment);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return changedTrackUrl;
    }

    /**
     * 필요시 외부에서 기존 parameter와 붙이고 싶을때 사용한다.(ex. t=v&a=b)
     * @param oldUrl	Before URL
     * @param parameter parameter string
     * @return			makeURL(oldUrl+parameter) Or oldUrl
     */
    public static String makeUrl(@NonNull String oldUrl, @Nullable String parameter) {
        if(! TextUtils.isEmpty(parameter)) {
            try {
                Uri uri = Uri.parse(oldUrl);
                if(uri != null) {
                    // Example: "/p" plus "fsitecd=QUICK" gives "/p?fsitecd=QUICK". "/p?a=1" gives
                    // "/p?a=1&fsitecd=QUICK".
                    String connect = (uri.getQuery() == null) ? "?" : "&";
                    int hash = (uri.getEncodedFragment() == null) ? oldUrl.length() : oldUrl.indexOf('#');
                    oldUrl = oldUrl.substring(0, hash) + connect + parameter + oldUrl.substring(hash);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return oldUrl;
    }

}
