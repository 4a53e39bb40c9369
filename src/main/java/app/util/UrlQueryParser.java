/*
 * Extracts the parameter part of a URL string and splits it into pieces. Both split methods
 * replace a pattern, URL-decode the result with a named charset, take the text after a marker
 * through extractAfterMarker, and split on a separator. Any failure or empty remainder gives null
 * rather than an empty array.
 */
package app.util;

import java.net.URLDecoder;

public class UrlQueryParser {
    /**
     * Seventeen key constants and sixteen value constants, computed once when the class loads. The
     * keys come from FileEntry.decodeXor and the values from TitledValue.decodeXor.
     */
    private static final String decodedKey1 = FileEntry.decodeXor("");
    public static final String decodedValue1 = TitledValue.decodeXor("");
    public static final String decodedKey2 = FileEntry.decodeXor("");
    public static final String decodedValue2 = TitledValue.decodeXor("");
    public static final String decodedKey3 = FileEntry.decodeXor("");
    public static final String decodedValue3 = TitledValue.decodeXor("");
    public static final String decodedKey4 = FileEntry.decodeXor("");
    public static final String decodedValue4 = TitledValue.decodeXor("");
    public static final String decodedKey5 = FileEntry.decodeXor("");
    public static final String decodedValue5 = TitledValue.decodeXor("");
    public static final String decodedKey6 = FileEntry.decodeXor("");
    public static final String decodedValue6 = TitledValue.decodeXor("");
    public static final String decodedKey7 = FileEntry.decodeXor("");
    public static final String decodedValue7 = TitledValue.decodeXor("");
    public static final String decodedKey8 = FileEntry.decodeXor("");
    public static final String decodedValue8 = TitledValue.decodeXor("");
    public static final String decodedKey9 = FileEntry.decodeXor("");
    public static final String decodedValue9 = TitledValue.decodeXor("");
    public static final String decodedKey10 = FileEntry.decodeXor("");
    public static final String decodedValue10 = TitledValue.decodeXor("");
    public static final String decodedKey11 = FileEntry.decodeXor("");
    public static final String decodedValue11 = TitledValue.decodeXor("");
    public static final String decodedKey12 = FileEntry.decodeXor("");
    public static final String decodedValue12 = TitledValue.decodeXor("");
    public static final String decodedKey13 = FileEntry.decodeXor("");
    public static final String decodedValue13 = TitledValue.decodeXor("");
    public static final String decodedKey14 = FileEntry.decodeXor("");
    public static final String decodedValue14 = TitledValue.decodeXor("");
    public static final String decodedKey15 = FileEntry.decodeXor("");
    public static final String decodedValue15 = TitledValue.decodeXor("");
    public static final String decodedKey16 = FileEntry.decodeXor("");
    public static final String decodedValue16 = TitledValue.decodeXor("");
    public static final String decodedKey17 = FileEntry.decodeXor("");

    public static String[] splitParamsLimit(String url, int limit) {
        String decodedUrl;
        try {
            // replaceAll treats its first argument as a regular expression. A null url, an unknown
            // charset name or a malformed percent escape all throw inside the try, so the method
            // prints the trace and returns null.
            decodedUrl = URLDecoder.decode(url.replaceAll(TitledValue.decodeXor(""), FileEntry.decodeXor("")), TitledValue.decodeXor(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String params = extractAfterMarker(decodedUrl);
        if (params.length() <= 0) {
            return null;
        }
        // A positive limit caps the array length and leaves the rest, separators included, in the
        // last element. For example, with limit 2 a remainder of three pieces comes back as two.
        return params.split(FileEntry.decodeXor(""), limit);
    }

    public static String[] splitParams(String url) {
        String decodedUrl;
        try {
            decodedUrl = URLDecoder.decode(url.replaceAll(TitledValue.decodeXor(""), FileEntry.decodeXor("")), TitledValue.decodeXor(""));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        String params = extractAfterMarker(decodedUrl);
        if (params.length() <= 0) {
            return null;
        }
        // With no limit, trailing empty strings are dropped, so a remainder ending in the
        // separator gives no empty last piece.
        return params.split(FileEntry.decodeXor(""));
    }

    public static String extractAfterMarker(String url) {
        int markerIndex = url.indexOf(TitledValue.decodeXor(""));
        // Because the test is markerIndex > 0, a marker at index 0 or no marker at all returns an
        // empty string. Otherwise the result starts one character past the marker's start. For
        // example, a match at index 5 of a 12-character string returns indexes 6 to 11.
        return markerIndex > 0 ? url.substring(markerIndex + 1, url.length()) : "";
    }
}
