package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

/**
 * SharePreference 데이터 저장/불러오기
 */
public class PrefsHelper {

    private static final String PREF_FILE_A = LoginDTO.decode("");
    public static final String PREF_FILE_B = PrefDecoder.decode("");
    public static final String PREF_FILE_C = LoginDTO.decode("");
    public static final String PREF_FILE_D = PrefDecoder.decode("");
    public static final String PREF_FILE_E = LoginDTO.decode("");
    public static final String PREF_FILE_F = PrefDecoder.decode("");
    public static final String PREF_FILE_G = LoginDTO.decode("");
    public static final String PREF_FILE_H = PrefDecoder.decode("");

    public static int getInt(Context context, String key, int defVal) {
        SharedPreferences pref = context.getSharedPreferences(PrefDecoder.decode(""), Context.MODE_PRIVATE);
        try {
            defVal = pref.getInt(key, defVal);
        } catch (Exception e) {}
        return defVal;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(PrefDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public static String getString(Context context, String key, String defVal) {
        SharedPreferences pref = context.getSharedPreferences(LoginDTO.decode(""), Context.MODE_PRIVATE);
        try {
            defVal = pref.getString(key, defVal);
        } catch (Exception e) {}
        return defVal;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(LoginDTO.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        SharedPreferences pref = context.getSharedPreferences(LoginDTO.decode(""), Context.MODE_PRIVATE);
        try {
            defVal = pref.getBoolean(key, defVal);
        } catch (Exception e) {}
        return defVal;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(PrefDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.commit();
    }
}
