/*
 * Maps JSON to and from Java objects with Gson. The read overloads parse a file into a given
 * class, toObject and toStr convert between strings and objects, and getString reads one member of
 * a parsed JsonObject with "" as the fallback. Each call creates its own Gson, so no state is
 * shared.
 */
package zenridor.beauty.common;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.stream.JsonReader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

/**
 * JSON Handling
 */
public class CmJSON {

	public static <T> T read(File file, Class<T> classType) {
        // A null file returns null, and a missing file prints its stack trace and also returns
        // null, while Gson parse errors are not caught and reach the caller.
        if(file == null) return null;

        Gson aGson = null;
        JsonReader reader = null;

        try {
            aGson = new Gson();
            reader = new JsonReader ( new FileReader(file) );

            return aGson.fromJson(reader, classType);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignore) { }
            }
        }

        return null;
	}

	/**
	 * Works like the File overload but has no null check on filePath.
	 */
	public static <T> T read(String filePath, Class<T> classType) {
        Gson aGson = null;
        JsonReader reader = null;

        try {
            aGson = new Gson();
            reader = new JsonReader ( new FileReader(filePath) );

            return aGson.fromJson(reader, classType);
        } catch(FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try { reader.close(); } catch (IOException ignore) { }
            }
        }

        return null;
	}

	/**
	 * 할당된 오브젝트로 파싱한다.
	 * @param str 파싱할 문자열
	 * @param type 파싱할 오브젝트
	 * @return
	 */
	public static<T> T toObject(String str, Class<T> type) {
		Gson g = null;
		g = new Gson();
		return g.fromJson(str, type);
	}

	/**
	 * JSON 형태의 문자열로 변환해준다.
	 * @param obj JSON 형태로 변환할 객체
	 * @return
	 */
	public static String toStr(Object obj) {
        Gson g = null;

        g = new Gson();
        return g.toJson(obj);
	}
	
	/**
	 * string element 를 string type 으로 안전하게 casting 한다.
	 * 
	 * @param obj
	 * @param name
	 * @return
	 */
	public static String getString(JsonObject obj, String name) {

		if (obj == null)
			return "";

		JsonElement e = obj.get(name);
		if (e == null)
			return "";
		if (e.isJsonNull())
			return "";

		// Primitive values come back as text, so the number 5 becomes "5"; a null object, a
		// missing member and JSON null each give "".
		return e.getAsString();
	}
}
