/*
 * Holds a keyed list entry with a name, a URL and an enabled flag. Identity is the key alone, so
 * two items with the same key are equal whatever their other fields, and toString serialises every
 * field to JSON with Gson.
 */
package app.util;

import androidx.annotation.Nullable;

import com.google.gson.Gson;

public class DataItem {
	public String key;
	public String url;
	public boolean enabled;
	public String name;
	public DataItem(String key) {
		this.key = key;
	}
	public DataItem(String name, String key, String url) {
		this(name, key, url, false);
	}
	public DataItem(String name, String key, String url, boolean isChecked) {
		this.name = name;
		this.key = key;
		this.url = url;
		this.enabled = isChecked;
	}
	
  @Override
  public boolean equals(@Nullable Object obj) {
	  if(obj!=null){
		  // Any non-null argument is cast to DataItem and compared by key, so this item's key must
		  // be non-null here.
		  DataItem dataItem = (DataItem) obj;
		  return key.equals(dataItem.key);   
	  }else{
		 return false; 
	  }
  }

  @Override
  public int hashCode() {
	  // A null key hashes to 0, which keeps hashCode consistent with the key-only equals.
	  return key == null ? 0 : key.hashCode();
  }
  
  @Override
  public String toString() {
  	return new Gson().toJson(this);
  }
  /**
   * Walks backward from the last character, XORing alternately with 0x19 and 0x27, so the last
   * character always uses 0x19. For a three-character input, indexes 2 and 0 use 0x19 and index 1
   * uses 0x27; the length is unchanged.
   */
  public static String decodeXor(String encode) {
    char[] chars = new char[encode.length()];
    int i = chars.length - 1;
    while (i >= 0) {
      char c = encode.charAt(i);
      chars[i--] = (char) (c ^ 0x19);
      if (i >= 0) {
        c = encode.charAt(i);
        chars[i--] = (char) (c ^ 0x27);
      }
    }
    return new String(chars);
  }
}
