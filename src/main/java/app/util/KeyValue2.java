/*
 * Serializable pair of string key and value with a no-argument constructor and setters, plus a
 * static two-key XOR decoder.
 */
package app.util;

import java.io.Serializable;

public class KeyValue2 implements Serializable {
  private String key;
  private String value;
  
  public KeyValue2() {}
  
  public String getValue() {
    return this.value;
  }
  
  public void setKey(String key) {
    this.key = key;
  }
  
  public KeyValue2(String key, String value) {
    this.key = key;
    this.value = value;
  }
  
  public void setValue(String value) {
    this.value = value;
  }
  
  public String getKey() {
    return this.key;
  }
  
  /**
   * Same backward alternating XOR with keys 0x6b and 0x52, the last character taking 0x6b; for
   * length 4, indexes 3 and 1 use 0x6b and indexes 2 and 0 use 0x52.
   */
  public static String decodeXor(String encode) {
    char[] chars = new char[encode.length()];
    int i = chars.length - 1;
    while (i >= 0) {
      char c = encode.charAt(i);
      chars[i--] = (char) (c ^ 0x6b);
      if (i >= 0) {
        c = encode.charAt(i);
        chars[i--] = (char) (c ^ 0x52);
      }
    }
    return new String(chars);
  }
}
