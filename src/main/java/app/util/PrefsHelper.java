/*
 * Reads and writes single values through Android SharedPreferences in MODE_PRIVATE. Each call
 * looks up the preference file by a decoded name, with no cached handle. Getters wrap the read in
 * try/catch and return the caller's default on any exception, for example a ClassCastException
 * when the key holds another type. Putters write one key and commit synchronously.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenridor.melrorixCnMobile.util.LoginDTO;

/**
 * SharePreference 데이터 저장/불러오기
 */
public class PrefsHelper {

    private static final String PREF_FILE_A = LoginDTO.decodeXor("");
    public static final String PREF_FILE_B = XorStringDecoder.decode("");
    public static final String PREF_FILE_C = LoginDTO.decodeXor("");
    public static final String PREF_FILE_D = XorStringDecoder.decode("");
    public static final String PREF_FILE_E = LoginDTO.decodeXor("");
    public static final String PREF_FILE_F = XorStringDecoder.decode("");
    public static final String PREF_FILE_G = LoginDTO.decodeXor("");
    public static final String PREF_FILE_H = XorStringDecoder.decode("");

    public static int getInt(Context context, String key, int defVal) {
        // Integer reads and writes and putString get the file name from XorStringDecoder.
        // getString and the boolean methods use LoginDTO.decodeXor, so check that both names match
        // before pairing a putString with a getString.
        SharedPreferences pref = context.getSharedPreferences(XorStringDecoder.decode(""), Context.MODE_PRIVATE);
        try {
            // If getInt throws, defVal is left unchanged and the passed default is returned.
            defVal = pref.getInt(key, defVal);
        } catch (Exception e) {}
        return defVal;
    }

    public static void putInt(Context context, String key, int value) {
        SharedPreferences pref = context.getSharedPreferences(XorStringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        // commit writes to disk before returning and blocks the calling thread; its boolean result
        // is not checked here.
        editor.commit();
    }

    public static String getString(Context context, String key, String defVal) {
        SharedPreferences pref = context.getSharedPreferences(LoginDTO.decodeXor(""), Context.MODE_PRIVATE);
        try {
            // A null default is allowed and is returned when the key is absent or the read fails.
            defVal = pref.getString(key, defVal);
        } catch (Exception e) {}
        return defVal;
    }

    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences pref = context.getSharedPreferences(LoginDTO.decodeXor(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        // Uses the same decoder as getBoolean, so a flag stored here is read back from the same
        // file.
        editor.commit();
    }

    public static boolean getBoolean(Context context, String key, boolean defVal) {
        SharedPreferences pref = context.getSharedPreferences(LoginDTO.decodeXor(""), Context.MODE_PRIVATE);
        try {
            defVal = pref.getBoolean(key, defVal);
        } catch (Exception e) {}
        return defVal;
    }

    public static void putString(Context context, String key, String value) {
        SharedPreferences pref = context.getSharedPreferences(XorStringDecoder.decode(""), Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        // Note that a null value passed to putString is stored through the editor as given.
        editor.commit();
    }
}
