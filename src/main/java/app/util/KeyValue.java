/*
 * Mutable holder of three strings (key, value and label), each with a getter and setter. The
 * no-argument constructor leaves all three null.
 */
package app.util;

public class KeyValue {
    private String key;
    private String value;
    private String label;

    public KeyValue() {
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public KeyValue(String key, String value, String label) {
        this.key = key;
        this.value = value;
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    // Alternating XOR keys, counted from the last character
    public static String decodeXor(String input) {
        // The last character is XORed with 0x25, the one before it with 0x57, and so on
        // alternately.
        int len = input.length();
        char[] out = new char[len];
        for (int i = len - 1; i >= 0; i--) {
            out[i] = (char)(input.charAt(i) ^ (((len - 1 - i) % 2 == 0) ? 0x25 : 0x57));
        }
        return new String(out);
    }
}
