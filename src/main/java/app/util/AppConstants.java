/*
 * Holds shared mode integers and a string decoder that XORs characters with two alternating keys.
 */
package app.util;

/**
 * 공통에서 사용되는 상수값.
 */
public class AppConstants {

    public static final int MODE_1 = 1;
    public static final int MODE_2 = 2;
    public static final int MODE_0 = 0;

    public static String xorDecode(String esc) {
        int l = esc.length();

        char[] original = new char[l];

        // Walks backwards from the last character: the last one is XORed with 123, the one before
        // with 52, and so on; with an odd length, index 0 also takes 123.
        for (int i = l - 1; i >= 0; i--) {
            original[i] = (char) (esc.charAt(i) ^ 123);
            i--;
            if (i < 0) break;

            original[i] = (char) (esc.charAt(i) ^ 52);
        }

        return new String(original);
    }
}
