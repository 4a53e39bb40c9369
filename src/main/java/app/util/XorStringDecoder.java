/*
 * Same alternating two-key XOR decoder as ModeConstants.decode, here using 11 * 6 on the last
 * character and 0xa on the one before it.
 */
package app.util;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class XorStringDecoder {
    public static String decode(String encoded) {
        char[] result = new char[encoded.length()];
        for (int i = encoded.length() - 1; i >= 0; i--) {
            result[i] = (char) (encoded.charAt(i) ^ (11 * 6));
            if (--i < 0) {
                break;
            }
            result[i] = (char) (encoded.charAt(i) ^ 0xa);
        }
        return new String(result);
    }
}
