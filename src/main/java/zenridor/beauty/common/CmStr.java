/*
 * Lenient conversions that never throw on bad input: null or blank values become "", 0 or 0f, and
 * unreadable numbers become 0.
 */
package zenridor.beauty.common;

/**
 * 문자열 공통 유틸
 **/
public class CmStr {

    public static boolean isEmpty(Object value) {
        // Whitespace-only text counts as empty, so "  " is empty while "0" is not.
        return value == null || value.toString().trim().length() == 0;
    }

    public static String toStr(Object value) {
        return (value == null) ? "" : value.toString();
    }

    public static int toInt(Object value) {
        if (isEmpty(value)) return 0;
        try {
            return Integer.parseInt(value.toString().trim());
        } catch (NumberFormatException e) {
            try {
                // The second attempt reads decimal text and truncates it toward zero, so "3.9"
                // gives 3. Out-of-range text is clamped: "99999999999" gives 2147483647.
                return (int) Double.parseDouble(value.toString().trim());
            } catch (NumberFormatException e2) {
                return 0;
            }
        }
    }

    public static float toFloat(Object value) {
        if (isEmpty(value)) return 0f;
        try {
            // Commas are removed first, so "1,234.5" reads as 1234.5.
            return Float.parseFloat(value.toString().trim().replace(",", ""));
        } catch (NumberFormatException e) {
            return 0f;
        }
    }
}
