/*
 * Mode values, which FullscreenController tests as bit flags, plus a string decoder.
 */
package app.util;

public class ModeConstants {
    public static final int MODE_OFF = 0;

    public static final int MODE_ON = 1;

    public static final int MODE_EXTENDED = 2;

    /**
     * XORs from the end with two alternating keys, and the last character always takes 4 * 5.
     * Empty input returns empty.
     */
    public static String decode(String encoded) {
        char[] result = new char[encoded.length()];
        for (int i = encoded.length() - 1; i >= 0; i--) {
            result[i] = (char) (encoded.charAt(i) ^ (4 * 5));
            if (--i < 0) {
                break;
            }
            result[i] = (char) (encoded.charAt(i) ^ 0x3d);
        }
        return new String(result);
    }
}
