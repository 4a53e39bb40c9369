/*
 * Provides two small public-field holders, one for a path and one for a vertical scroll offset,
 * plus a two-key XOR string decoder.
 */
package app.util;

public class AppModels {
    public static class ChangePath {
        public String path;

        public ChangePath(String path) {
            this.path = path;
        }
    }

    public static class Move {
        public float scrollY;

        public Move(float scrollY) {
            this.scrollY = scrollY;
        }
    }

    public static String xorDecode(String esc) {
        int l = esc.length();

        char[] original = new char[l];

        // Works in pairs from the end: the last character is XORed with 44 and the previous one
        // with 30, so with an even length index 0 takes 30.
        for (int i = l - 1; i >= 0; i--) {
            original[i] = (char) (esc.charAt(i) ^ 44);
            i--;
            if (i < 0) break;

            original[i] = (char) (esc.charAt(i) ^ 30);
        }

        return new String(original);
    }
}
