/*
 * Gives API value objects a shared base: a daily key built by hashing a value together with
 * today's date, a date formatter, and a JSON toString.
 */
package zenridor.beauty.vo;

import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import zenridor.beauty.common.CryptoUtils;

public class BfApiBaseVO implements Serializable {
    public static final String PATTERN_DEFAULT = "yyyy-MM-dd";

    /**
     * 값에 오늘 날짜를 붙여 SHA-256으로 인코딩한 API 키를 반환.
     *
     * @param aValue
     * @return
     */
    public static String getTApiKey(String aValue) {
        // The key combines aValue with the ten-character "yyyy-MM-dd" form of today's date, so the
        // same value hashes to a different key on each calendar day.
        return CryptoUtils.encodeSha256(aValue + getToday(PATTERN_DEFAULT));
    }

    /**
     * 현재 날짜(일자)를 반환.
     *
     * @return
     */
    public static String getToday(String aPattern) {
        Date date = new Date();
        // The date comes from the device's default time zone, and the formatter is created on each
        // call rather than shared.
        SimpleDateFormat sdf = new SimpleDateFormat(aPattern);
        return sdf.format(date);
    }

    @Override
    public String toString() {
        // Gson serializes the runtime subclass, so the output includes all of that subclass's
        // non-transient fields.
        Gson gson = new Gson();
        String str = gson.toJson(this);

        return str;
    }
}
