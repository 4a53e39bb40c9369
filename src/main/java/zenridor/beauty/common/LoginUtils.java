package zenridor.beauty.common;

import android.content.Context;

import com.melrorix.dfs.ec.common.ECUtil;
import com.melrorix.dfs.ec.common.util.SPUtil;

/**
 * 웹 로그인 정보 Utils
 */
public class LoginUtils {

    private final static String LOGIN_UID = "LOGIN_UID";

    /**
     * 웹 로그인 UID 를 삭제하여 웹로그인 상태를 제거한다.
     *
     * @param context
     */
    public static void clearLoginUid(Context context) {
        // Stores an empty uid rather than removing the key.
        setLoginUid(context, "");
    }

    /**
     * 웹 로그인 UID 를 저장한다.
     *
     * @param context
     * @param uid
     */
    public static void setLoginUid(Context context, String uid) {
        SPUtil.setSharedPreference(context, LOGIN_UID, uid);
    }

	/**
	 * 로그인 상태를 판단 한다
	 *
	 * @param context
	 * @return 웹로그인 상태인 경우 true를 반환하고 그 외의 경우에는 false 를 반환한다.
	 */
	public static boolean isWebLogin(Context context) {
		// An unset key reads as "anonymous", and that counts as logged out.
		String webLoginUid = SPUtil.getSharedPreference(context, LOGIN_UID, "anonymous");
		return (ECUtil.isEmpty(webLoginUid) || "anonymous".equals(webLoginUid)) ? false : true;
	}

    /**
     * 웹 로그인 UID 를 반환한다.
     *
     * @param context
     * @return 웹로그인 UID
     */
    public static String getLoginUid(Context context) {
        // Null only while no uid has been stored. After clearLoginUid it is "".
        return SPUtil.getSharedPreference(context, LOGIN_UID, null);
    }
}
