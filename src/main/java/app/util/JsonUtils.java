/*
 * Converts org.json trees into plain Java lists and insertion-ordered maps, reads typed values out
 * of such maps with fixed fallbacks, and builds Gson request bodies from item lists. toList and
 * toMap call each other, so nested arrays and objects become ArrayList and LinkedHashMap at every
 * depth; parseToMap and toMapOrEmpty are entry points over that pair. The get readers return a
 * stored value only when its runtime type matches, and a default otherwise. The build methods that
 * take a list create a Gson with HTML escaping off, add header properties, turn each item into a
 * JSON object chosen by its type code, and return the serialized text, or an empty string when the
 * list is null or empty.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every member is static and the class keeps no mutable state, so its methods can be called in any
 * order with no setup.
 */
public class JsonUtils {

    /**
     * Walks the array by index, so the list keeps the array's order. A nested JSONArray is
     * converted by recursing into toList and a nested JSONObject by toMap, so no org.json
     * container is left at any depth; JSONObject.NULL is not a JSONObject and is added as it is.
     * An empty array gives an empty list, and a JSONException from get is passed to the caller.
     */
    public static List<Object> toList(JSONArray array) throws JSONException {
        List<Object> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            Object value = array.get(i);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            list.add(value);
        }
        return list;

    }


    /**
     * Copies each entry into a LinkedHashMap, so later iteration follows the order in which
     * jsonobj.keys() handed out the keys. Values are converted as in toList; for example
     * {"a":[1,{"b":2}]} becomes a map from a to a list holding 1 and a map from b to 2.
     */
    public static LinkedHashMap<String, Object> toMap(JSONObject jsonobj) throws JSONException {
        LinkedHashMap<String, Object> map = new LinkedHashMap<>();
        // keys() is used as a raw Iterator, so each key is cast to String when it is read.
        Iterator keys = jsonobj.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = jsonobj.get(key);
            if (value instanceof JSONArray) {
                value = toList((JSONArray) value);
            } else if (value instanceof JSONObject) {
                value = toMap((JSONObject) value);
            }
            map.put(key, value);
        }
        return map;
    }

    /**
     * Returns the value under key only when it is an ArrayList instance; a missing key, a key
     * mapped to null, a value of another type or an empty map gives null. Lists made by toList are
     * ArrayList, so values from toMap pass this check.
     */
    public static ArrayList getArrayList(HashMap<String, Object> object, String key) {
        for (String s : object.keySet()) {
            if (object.get(key) instanceof ArrayList && object.containsKey(key)) {
                return (ArrayList) object.get(key);
            }
        }

        return null;
    }


    /**
     * Parses the text into a JSONObject and converts it through toMapOrEmpty. Text that is not a
     * JSON object, such as an array or malformed input, makes the JSONObject constructor throw
     * JSONException to the caller.
     */
    public static LinkedHashMap<String, Object> parseToMap(String data) throws JSONException {

        JSONObject json = new JSONObject(data);

        return JsonUtils.toMapOrEmpty(json);

    }


    /**
     * Returns the Integer under key, or 0 when the key is missing, the map is empty or the value
     * has another type. A Long or Double value, as a large or decimal JSON number can produce,
     * also gives 0 because the test is instanceof Integer, and a caller cannot tell a stored 0
     * from a missing key.
     */
    public static Integer getInteger(HashMap<String, Object> object, String key) {
        for (String s : object.keySet()) {
            if (object.get(key) instanceof Integer && object.containsKey(key)) {
                return (Integer) object.get(key);
            }
        }
        return 0;
    }

    /**
     * Returns the Boolean under key, or false when the key is missing, the map is empty or the
     * value is not a Boolean, for example the string "true".
     */
    public static Boolean getBoolean(HashMap<String, Object> object, String key) {
        for (String s : object.keySet()) {
            if (object.get(key) instanceof Boolean && object.containsKey(key)) {
                return (Boolean) object.get(key);
            }
        }
        return false;
    }

    /**
     * Tests that the value is a HashMap and then casts it to LinkedHashMap; maps made by toMap are
     * LinkedHashMap and pass both steps. A missing key, a null value or a value of another type
     * gives null.
     */
    public static LinkedHashMap getMap(HashMap<String, Object> object, String key) {
        for (String s : object.keySet()) {
            if (object.get(key) instanceof HashMap && object.containsKey(key)) {
                return (LinkedHashMap) object.get(key);
            }
        }
        return null;
    }

    /**
     * Returns the String under key, or an empty string when the key is missing, the map is empty
     * or the value is not a String, so a number stored under key is not turned into text.
     */
    public static String getString(HashMap<String, Object> object, String key) {

        for (String s : object.keySet()) {
            if (object.get(key) instanceof String && object.containsKey(key)) {
                return (String) object.get(key);
            }
        }

        return "";
    }



    // JSONObject.NULL yields an empty map instead of being converted
    public static LinkedHashMap<String, Object> toMapOrEmpty(JSONObject object) throws JSONException {
        LinkedHashMap<String, Object> mapAtoD = new LinkedHashMap<String, Object>();
        // The test compares by reference with the JSONObject.NULL sentinel, so every real
        // JSONObject, an empty one included, goes to toMap.
        return object != JSONObject.NULL ? toMap(object) : mapAtoD;
    }

    public static final int STATUS_CUSTOM_ERROR = 450;
    /**
     * 200 and 403 are the standard HTTP codes for OK and Forbidden.
     */
    public static final int STATUS_OK = 200;
    public static final int STATUS_FORBIDDEN = 403;
    /**
     * These constants are computed once by ModeConstants.decode when JsonUtils is initialized, so
     * that decoding runs before any method of the class is first used, and an exception thrown by
     * decode would stop the class from initializing.
     */
    public static final String STRING_01 = ModeConstants.decode("");
    public static final String STRING_02 = ModeConstants.decode("");
    public static final String STRING_03 = ModeConstants.decode("");
    public static final String STRING_04 = ModeConstants.decode("");
    public static final String STRING_05 = ModeConstants.decode("");
    public static final String STRING_06 = ModeConstants.decode("");
    public static final String STRING_07 = ModeConstants.decode("");
    public static final String STRING_08 = ModeConstants.decode("");
    public static final String STRING_09 = ModeConstants.decode("");
    public static final String STRING_10 = ModeConstants.decode("");
    public static final String STRING_11 = ModeConstants.decode("");
    public static final String STRING_12 = ModeConstants.decode("");
    public static final String STRING_13 = ModeConstants.decode("");
    public static final String STRING_14 = ModeConstants.decode("");
    public static final String STRING_15 = ModeConstants.decode("");
    public static final String STRING_16 = ModeConstants.decode("");
    public static final String STRING_17 = ModeConstants.decode("");
    public static final String STRING_18 = ModeConstants.decode("");
    public static final String STRING_19 = ModeConstants.decode("");
    public static final String STRING_20 = ModeConstants.decode("");
    public static final String STRING_21 = ModeConstants.decode("");
    public static final String STRING_22 = ModeConstants.decode("");
    public static final String STRING_23 = ModeConstants.decode("");
    public static final String STRING_24 = ModeConstants.decode("");
    public static final String STRING_25 = ModeConstants.decode("");
    public static final String STRING_26 = ModeConstants.decode("");
    public static final String STRING_27 = ModeConstants.decode("");
    public static final String STRING_28 = ModeConstants.decode("");
    public static final String STRING_29 = ModeConstants.decode("");
    public static final String STRING_30 = ModeConstants.decode("");
    public static final String STRING_31 = ModeConstants.decode("");
    public static final String STRING_32 = ModeConstants.decode("");
    public static final String STRING_33 = ModeConstants.decode("");
    public static final String STRING_34 = ModeConstants.decode("");
    public static final String STRING_35 = ModeConstants.decode("");
    public static final String STRING_36 = ModeConstants.decode("");
    public static final String STRING_37 = ModeConstants.decode("");
    public static final String STRING_38 = ModeConstants.decode("");
    public static final String STRING_39 = ModeConstants.decode("");
    public static final String STRING_40 = ModeConstants.decode("");
    public static final String STRING_41 = ModeConstants.decode("");
    public static final String STRING_42 = ModeConstants.decode("");
    public static final String STRING_43 = ModeConstants.decode("");
    public static final String STRING_44 = ModeConstants.decode("");
    public static final String STRING_45 = ModeConstants.decode("");
    public static final String STRING_46 = ModeConstants.decode("");
    public static final String STRING_47 = ModeConstants.decode("");
    public static final String STRING_48 = ModeConstants.decode("");
    public static final String STRING_49 = ModeConstants.decode("");
    public static final String STRING_50 = ModeConstants.decode("");
    public static final String STRING_51 = ModeConstants.decode("");
    public static final String STRING_52 = ModeConstants.decode("");
    public static final String STRING_53 = ModeConstants.decode("");
    public static final String STRING_54 = ModeConstants.decode("");
    public static final String STRING_55 = ModeConstants.decode("");
    public static final String STRING_56 = ModeConstants.decode("");


    /**
     * Builds one object: type, title and subTitle first, then optionName02 and optionContent02
     * only when non-empty, then the array with one entry per item whose type code is 1 to 4, and
     * optionName01 last. Gson's JsonObject keeps insertion order, so the properties are written in
     * that order. tags is read with no null check, so it must be non-null whenever items has
     * entries.
     */
    public static String buildItemsWithOptionsJson(String type, String title, String subTitle, ArrayList<ApiResponse> items, ArrayList<String> tags, String optionName01, String optionName02, String optionContent02) {
        if (items != null && items.size() > 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            JsonObject mainObject = new JsonObject();
            mainObject.addProperty(ModeConstants.decode(""), type);
            mainObject.addProperty(ModeConstants.decode(""), title);
            mainObject.addProperty(ModeConstants.decode(""), subTitle);
            if (!AppUtil.isEmpty(optionName02)) {
                mainObject.addProperty(ModeConstants.decode(""), optionName02);
            }
            if (!AppUtil.isEmpty(optionContent02)) {
                mainObject.addProperty(ModeConstants.decode(""), optionContent02);
            }

            JsonArray optionArray = new JsonArray();
            // The variable lives outside the loop and is reset to null after each add, so an item
            // whose type code is not 1 to 4 adds nothing rather than adding the previous item's
            // object again.
            JsonObject newOptionItem = null;


            for (int i = 0; i < items.size(); i++) {
                ApiResponse item = items.get(i);
                int type_item = item.getType();

                // Type 1 gives a flat entry: a type property plus the item's text.
                if (type_item == 1) {
                    String text = item.getText();
                    newOptionItem = new JsonObject();
                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    newOptionItem.addProperty(ModeConstants.decode(""), text);
                } else if (type_item == 2) {
                    String itemTitle = item.getTitle();
                    String itemIcon = item.getIcon();
                    boolean itemActive = item.isActive();

                    newOptionItem = new JsonObject();
                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), itemIcon);
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    if (itemActive) {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }

                    newOptionItem.add(ModeConstants.decode(""), content);

                } else if (type_item == 3) {
                    String itemTitle = item.getTitle();
                    String itemIcon = item.getIcon();
                    boolean itemActive = item.isActive();

                    newOptionItem = new JsonObject();
                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), itemIcon);
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    content.addProperty(ModeConstants.decode(""), item.getValue());
                    content.addProperty(ModeConstants.decode(""), item.getWidth());
                    content.addProperty(ModeConstants.decode(""), item.getHeight());
                    if (itemActive) {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }
                    newOptionItem.add(ModeConstants.decode(""), content);

                } else if (type_item == 4) {
                    String itemTitle = item.getTitle();
                    String photoUrl = item.getPhotoUrl();
                    String photoCaption = item.getText();

                    // A null URL or caption becomes an empty string, so the property is still
                    // written: addProperty with null stores JsonNull, which this Gson, built
                    // without serializeNulls, leaves out of the output.
                    if (AppUtil.isEmpty(photoUrl)) {
                        photoUrl = "";
                    }

                    if (AppUtil.isEmpty(photoCaption)) {
                        photoCaption = "";
                    }

                    newOptionItem = new JsonObject();
                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), "");
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    content.addProperty(ModeConstants.decode(""), photoUrl);
                    content.addProperty(ModeConstants.decode(""), photoCaption);
                    newOptionItem.add(ModeConstants.decode(""), content);
                }

                if (newOptionItem != null) {
                    optionArray.add(newOptionItem);
                    newOptionItem = null;
                }
            }

            mainObject.add(ModeConstants.decode(""), optionArray);

            // The tag entry goes into optionArray after that array was added to mainObject;
            // mainObject holds the same array instance, so the entry still shows up in the output,
            // after every item entry.
            if (tags.size() > 0) {
                JsonObject tagObject = new JsonObject();
                tagObject.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                // toJsonTree of a list of strings yields a JsonArray, so the cast holds; for
                // example a list of "a" and "b" gives a JSON array of those two strings.
                JsonArray tag = (JsonArray) gson.toJsonTree(tags);
                tagObject.add(ModeConstants.decode(""), tag);
                optionArray.add(tagObject);
            }

            // optionName01 is added without the empty check applied to the two names above, so it
            // is always present in the object.
            mainObject.addProperty(ModeConstants.decode(""), optionName01);

            return gson.toJson(mainObject);
        }
        return "";
    }

    /** The draft of a review posting (kept on the device): its items with the goods, rating, category and writer. */
    public static String buildDraftJson(String type, String goodsCode, String content, ArrayList<ApiResponse> items,
                                        ArrayList<String> goodsCodes, Object rating, String categoryCode, String writerId) {
        // rating goes through String.valueOf, so 4.5 becomes "4.5" and a null rating becomes the
        // text "null"; it fills the optionName01 slot, written last, while categoryCode and
        // writerId fill the two slots that are left out when empty, and goodsCodes, used as tags,
        // must be non-null.
        return buildItemsWithOptionsJson(type, goodsCode, content, items, goodsCodes, String.valueOf(rating), categoryCode, writerId);
    }

    /** The body that saves a review posting: its items with the goods, score, session and goods number. */
    public static String buildPostingRequest(String type, String goodsCode, String content, ArrayList<ApiResponse> items,
                                             ArrayList<String> goodsCodes, String score, String sessionKey, String goodNo) {
        // score fills the optionName01 slot, sessionKey and goodNo the two slots left out when
        // empty, and goodsCodes becomes the tag entry, so it must be non-null when items has
        // entries.
        return buildItemsWithOptionsJson(type, goodsCode, content, items, goodsCodes, score, sessionKey, goodNo);
    }

    /** The body asking for the keys of uploaded files. */
    public static String buildFileInfoRequest(ArrayList<String> fileNames, String sessionKey) {
        // sessionKey is written as the tag property on every kept file entry; a null or empty list
        // of file names gives an empty string.
        return buildStringListWithTagJson(fileNames, sessionKey);
    }

    /**
     * Unlike buildItemsWithOptionsJson, a fresh object is made for every item, so an item whose
     * type code is not 1, 2 or 5 adds an empty object and the array length always equals the item
     * count. subTitle is written before title, the optional names only when non-empty, and the
     * array last.
     */
    public static String buildItemsJson(String type, String title, String subTitle, ArrayList<ApiResponse> items, String optionName01, String optionName02) {
        if (items != null && items.size() > 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            JsonObject list = new JsonObject();
            list.addProperty(ModeConstants.decode(""), type);
            list.addProperty(ModeConstants.decode(""), subTitle);
            list.addProperty(ModeConstants.decode(""), title);
            if (!AppUtil.isEmpty(optionName01)) {
                list.addProperty(ModeConstants.decode(""), optionName01);
            }
            if (!AppUtil.isEmpty(optionName02)) {
                list.addProperty(ModeConstants.decode(""), optionName02);
            }

            JsonArray array = new JsonArray();
            for (int i = 0; i < items.size(); i++) {
                ApiResponse item = items.get(i);
                int type_item = item.getType();

                JsonObject newOptionItem = new JsonObject();

                if (type_item == 1) {
                    String text = item.getText();
                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    newOptionItem.addProperty(ModeConstants.decode(""), text);
                } else if (type_item == 2) {
                    String itemTitle = item.getTitle();
                    String itemIcon = item.getIcon();
                    boolean itemActive = item.isActive();

                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), itemIcon);
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    if (itemActive) {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }

                    newOptionItem.add(ModeConstants.decode(""), content);

                } else if (type_item == 5) {
                    String sessionId = item.getSessionId();

                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    newOptionItem.addProperty(ModeConstants.decode(""), sessionId);
                }

                array.add(newOptionItem);
            }

            list.add(ModeConstants.decode(""), array);
            return gson.toJson(list);
        }
        return "";
    }

    /**
     * Writes reqMsg, headerName, the header, title and the optional names when non-empty, then one
     * entry for each ContentItem whose list type is not 0. List type 2 gets one decoded type
     * string and every other non-zero type another; the remaining fields differ by the same split.
     */
    public static String buildOptionsJson(String reqMsg, String headerName, String header, String title, ArrayList<ContentItem> items, String optionName01, String optionName02) {
        if (items != null && items.size() > 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            JsonObject mainObject = new JsonObject();

            // A null or empty header is written as an empty string, so that property is always
            // present.
            String divider = AppUtil.isEmpty(header) ? "" : header;
            JsonArray optionArray = new JsonArray();

            mainObject.addProperty(ModeConstants.decode(""), reqMsg);
            mainObject.addProperty(ModeConstants.decode(""), headerName);
            mainObject.addProperty(ModeConstants.decode(""), divider);
            mainObject.addProperty(ModeConstants.decode(""), title);
            if (!AppUtil.isEmpty(optionName01)) {
                mainObject.addProperty(ModeConstants.decode(""), optionName01);
            }

            if (!AppUtil.isEmpty(optionName02)) {
                mainObject.addProperty(ModeConstants.decode(""), optionName02);
            }


            for (int i = 0; i < items.size(); i++) {
                ContentItem contentItem = items.get(i);

                int listType = contentItem.getListType();

                if (listType != 0) {
                    JsonObject newOptionItem = new JsonObject();
                    if (listType == 2) {
                        newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else {
                        newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }
                    String titleEn = contentItem.getTitleEn();
                    newOptionItem.addProperty(ModeConstants.decode(""), titleEn);
                    // The position is taken from the index in the whole list, so skipped type-0
                    // items leave gaps: for list types 1, 0, 2 the entries get positions 1 and 3.
                    newOptionItem.addProperty(ModeConstants.decode(""), i + 1);

                    // List type 2 adds getTitleKr and an empty string in the slot where other
                    // types put the session id and photo URL.
                    if (listType == 2) {
                        String titleKr = contentItem.getTitleKr();
                        newOptionItem.addProperty(ModeConstants.decode(""), titleKr);
                        newOptionItem.addProperty(ModeConstants.decode(""), "");
                    } else {
                        String photoUrl = contentItem.getPhotoUrl();
                        String sessionId = contentItem.getSessionId();
                        newOptionItem.addProperty(ModeConstants.decode(""), sessionId);
                        newOptionItem.addProperty(ModeConstants.decode(""), photoUrl);
                    }

                    optionArray.add(newOptionItem);
                }
            }

            mainObject.add(ModeConstants.decode(""), optionArray);

            return gson.toJson(mainObject);
        }
        return "";
    }

    /**
     * Returns a JSON array, not an object: one entry per non-empty string whose file name from
     * AppUtil.getFileNameOrNull is non-empty. Each entry holds the string and, when the file name
     * contains one decoded constant, one decoded value, or else when it contains any of three
     * others, a second one; otherwise that property is left out. A null or empty list gives an
     * empty string, while a list whose strings are all skipped gives "[]".
     */
    public static String buildStringListJson(ArrayList<String> imageList) {
        if (imageList != null && imageList.size() > 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            JsonArray imageArray = new JsonArray();

            for (int i = 0; i < imageList.size(); i++) {
                JsonObject imageItem = new JsonObject();
                String imageUrl = imageList.get(i);

                // A null or empty string is skipped before any file name is taken from it.
                if (AppUtil.isEmpty(imageUrl)) {
                    continue;
                }

                imageItem.addProperty(ModeConstants.decode(""), imageUrl);
                String imageName = AppUtil.getFileNameOrNull(imageUrl);
                // entries without a file name are skipped
                if (!AppUtil.isEmpty(imageName)) {
                    // The file name is lowercased before each contains check, so upper-case
                    // letters in it do not change the match; the first branch wins when several
                    // would match.
                    if (imageName.toLowerCase().contains(ModeConstants.decode(""))) {
                        imageItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else if (imageName.toLowerCase().contains(ModeConstants.decode(""))
                            || imageName.toLowerCase().contains(ModeConstants.decode("")) || imageName.toLowerCase().contains(ModeConstants.decode(""))
                    ) {
                        imageItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }
                    imageArray.add(imageItem);
                }

            }

            return gson.toJson(imageArray);
        }
        return "";
    }

    /**
     * Same filtering and type matching as buildStringListJson; each kept entry also gets tag,
     * added after the type property, and every entry carries the same tag.
     */
    public static String buildStringListWithTagJson(ArrayList<String> imageList, String tag) {
        if (imageList != null && imageList.size() > 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            JsonArray imageArray = new JsonArray();

            for (int i = 0; i < imageList.size(); i++) {
                JsonObject imageItem = new JsonObject();
                String imageUrl = imageList.get(i);

                if (AppUtil.isEmpty(imageUrl)) {
                    continue;
                }

                imageItem.addProperty(ModeConstants.decode(""), imageUrl);
                String imageName = AppUtil.getFileNameOrNull(imageUrl);
                // entries without a file name are skipped
                if (!AppUtil.isEmpty(imageName)) {
                    if (imageName.toLowerCase().contains(ModeConstants.decode(""))) {
                        imageItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else if (imageName.toLowerCase().contains(ModeConstants.decode(""))
                            || imageName.toLowerCase().contains(ModeConstants.decode("")) || imageName.toLowerCase().contains(ModeConstants.decode(""))
                    ) {
                        imageItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }
                    imageItem.addProperty(ModeConstants.decode(""), tag);
                    imageArray.add(imageItem);
                }

            }

            return gson.toJson(imageArray);
        }
        return "";
    }


    /**
     * The header holds only type and subTitle at first; title is added after the item array, so it
     * is written last. As in buildItemsJson, a fresh object is made per item, so unknown type
     * codes add empty objects.
     */
    public static String buildItemsSimpleJson(String type, String title, String subTitle, ArrayList<ApiResponse> items) {
        if (items != null && items.size() > 0) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();

            JsonObject mainObject = new JsonObject();
            mainObject.addProperty(ModeConstants.decode(""), type);
            mainObject.addProperty(ModeConstants.decode(""), subTitle);


            JsonArray optionArray = new JsonArray();

            for (int i = 0; i < items.size(); i++) {
                ApiResponse item = items.get(i);
                int type_item = item.getType();

                JsonObject newOptionItem = new JsonObject();

                if (type_item == 1) {
                    String text = item.getText();
                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    newOptionItem.addProperty(ModeConstants.decode(""), text);
                } else if (type_item == 2) {
                    String itemTitle = item.getTitle();
                    String itemIcon = item.getIcon();
                    boolean itemActive = item.isActive();

                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    // Only this builder replaces a null or empty type-2 icon with an empty string,
                    // keeping the icon property in the output.
                    if (AppUtil.isEmpty(itemIcon)) {
                        itemIcon = "";
                    }

                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), itemIcon);
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    if (itemActive) {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }
                    newOptionItem.add(ModeConstants.decode(""), content);

                } else if (type_item == 3) {
                    String itemTitle = item.getTitle();
                    String itemIcon = item.getIcon();
                    boolean itemActive = item.isActive();

                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), itemIcon);
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    // Type 3 here writes value but not the width and height that
                    // buildItemsWithOptionsJson adds.
                    content.addProperty(ModeConstants.decode(""), item.getValue());
                    if (itemActive) {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    } else {
                        content.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    }
                    newOptionItem.add(ModeConstants.decode(""), content);

                } else if (type_item == 4) {
                    String itemTitle = item.getTitle();
                    String photoUrl = item.getPhotoUrl();
                    String photoCaption = item.getText();

                    if (AppUtil.isEmpty(photoUrl)) {
                        photoUrl = "";
                    }

                    if (AppUtil.isEmpty(photoCaption)) {
                        photoCaption = "";
                    }

                    newOptionItem.addProperty(ModeConstants.decode(""), ModeConstants.decode(""));
                    JsonObject content = new JsonObject();
                    content.addProperty(ModeConstants.decode(""), "");
                    content.addProperty(ModeConstants.decode(""), itemTitle);
                    content.addProperty(ModeConstants.decode(""), photoUrl);
                    content.addProperty(ModeConstants.decode(""), photoCaption);
                    newOptionItem.add(ModeConstants.decode(""), content);
                }

                optionArray.add(newOptionItem);
            }

            mainObject.add(ModeConstants.decode(""), optionArray);
            mainObject.addProperty(ModeConstants.decode(""), title);


            return gson.toJson(mainObject);

        }
        return "";
    }

}
