// Part of the back-end stand-in (see StubServer): the beauty / Tipping story API (BfnRetrofitService on
// m-tipping.storefront.example, BfApiURL) and the TV product list (/api/getProdList). Stories posted with insStory get
// a contentId and are listed and read back; updMulti edits them; etcAction and insWishPrd toggle per user; uploads to
// /kr/ko/ajax/fileUpload/addFile are kept. Answers carry resultCode 200 (BfBaseResultVO), 404 for what it doesn't hold.
// Several request bodies are built with hidden key names (BfnRetrofitMap.addParam(X.decode(""), v)): those requests
// are read by their values (a value that is a known contentId is the content asked for, the other values name the user
// and the product), not by key.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class BeautyApi implements StubServer.Backend {

    private final Store store;

    BeautyApi(StubServer server) {
        this.store = server.store;
    }

    static boolean serves(Req req) {
        return req.path.contains("/post/api/story/") || req.path.contains("/ajax/beautiFind/")
                || req.pathEndsWith("/api/getProdList") || req.pathEndsWith("/kr/ko/ajax/fileUpload/addFile");
    }

    @Override
    public void handle(Req req) throws IOException {
        if (req.pathEndsWith("/ajax/fileUpload/addFile")) {
            upload(req);
            return;
        }
        JsonObject body = req.jsonObject();
        String op = req.lastSegment();
        JsonObject out;
        synchronized (store) {
            switch (op) {
                case "selectContent":
                    out = story(body);
                    break;
                case "insStory":
                    out = insStory(body);
                    break;
                case "updMulti":
                    out = updStory(body);
                    break;
                case "etcAction":
                    out = toggle("beauty/actions", PushApi.str(body, "userId", ""),
                            PushApi.str(body, "targetType", "") + ":" + PushApi.str(body, "contentId", PushApi.str(body, "tgtObjId", "")));
                    break;
                case "insWishPrd": {
                    List<String> v = values(body);
                    out = toggle("beauty/wishes", v.isEmpty() ? "" : v.get(0), String.join(":", v));
                    break;
                }
                case "insDetailLog":
                case "insDiagnoResult": {
                    JsonObject log = body.deepCopy();
                    log.remove("tApiKey");
                    log.addProperty("op", op);
                    log.addProperty("time", System.currentTimeMillis());
                    store.add("beauty/log", "seq", log);
                    out = ok();
                    break;
                }
                case "selEtcCnts":
                    out = counts(body);
                    break;
                case "selVodList":
                    out = vodList(body);
                    break;
                case "selNickName":
                    out = ok();
                    out.add("nicknameList", nickNames(body));
                    break;
                case "selDiagnoList":
                    out = named("beauty/diagnoList", PushApi.str(body, "langCd", ""));
                    break;
                case "selSCut": {
                    JsonObject lists = store.seedObject("beauty/scutList");
                    String lang = PushApi.str(body, "langCd", "");
                    out = lists.has(lang) ? ok() : notFound("no shortcuts");
                    if (lists.has(lang)) out.add("scutList", lists.get(lang));
                    break;
                }
                case "getProdList": {
                    // the products of the video a value of the request names (its objId)
                    JsonObject videos = store.seedObject("beauty/prodList");
                    String video = "";
                    for (String v : values(body)) if (videos.has(v)) video = v;
                    out = named("beauty/prodList", video);
                    break;
                }
                default:
                    out = null;
                    break;
            }
            if (out == null) {
                req.notFound();
                return;
            }
            out = out.deepCopy();
        }
        req.sendJson(EcApi.withBase(req, out));
    }

    // --- stories ---------------------------------------------------------------------------------------------------

    /** The story a value of the request names (contentId, or a hidden key's value that is one). */
    private JsonObject story(JsonObject body) {
        JsonObject found = null;
        for (String v : values(body)) {
            found = store.find("beauty/stories", "contentId", v);
            if (found != null) break;
        }
        if (found == null) return notFound("no story");
        JsonObject o = found.deepCopy();
        JsonObject c = counts(o);
        o.addProperty("goodCnt", String.valueOf(c.get("goodCnt").getAsInt()));
        o.addProperty("resultCode", 200);
        o.addProperty("resultMsg", "success");
        return o;
    }

    private JsonObject insStory(JsonObject body) {
        JsonObject s = body.deepCopy();
        s.remove("tApiKey");
        s.remove("resultCode");
        s.remove("resultMsg");
        s.addProperty("contentCreateDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        if (!s.has("displayFlag")) s.addProperty("displayFlag", "Y");
        store.add("beauty/stories", "contentId", s);
        JsonObject o = ok();
        o.addProperty("contentId", s.get("contentId").getAsString());
        return o;
    }

    private JsonObject updStory(JsonObject body) {
        JsonObject s = store.find("beauty/stories", "contentId", PushApi.str(body, "contentId", ""));
        if (s == null) return notFound("no story");
        for (String k : body.keySet()) {
            if (!k.equals("tApiKey") && !k.equals("resultCode") && !k.equals("resultMsg")) s.add(k, body.get(k));
        }
        JsonObject o = ok();
        o.addProperty("contentId", s.get("contentId").getAsString());
        return o;
    }

    /** Likes of a content (etcAction toggles) and its replies (a seed count). */
    private JsonObject counts(JsonObject body) {
        String contentId = PushApi.str(body, "contentId", "");
        if (contentId.isEmpty()) {
            for (String v : values(body)) if (store.find("beauty/stories", "contentId", v) != null) contentId = v;
        }
        int likes = 0;
        for (JsonObject a : store.list("beauty/actions")) {
            if (a.get("key").getAsString().endsWith(":" + contentId) && a.get("on").getAsBoolean()) likes++;
        }
        JsonObject s = store.find("beauty/stories", "contentId", contentId);
        JsonObject o = ok();
        o.addProperty("goodCnt", likes);
        o.addProperty("replyCnt", s == null ? 0 : Integer.parseInt(PushApi.str(s, "replyCnt", "0")));
        return o;
    }

    /** Flips one user's mark on a target; answers BfCallResultVO (actionType I = set, D = cleared; totalCnt marks on the target). */
    private JsonObject toggle(String list, String user, String key) {
        JsonObject mark = null;
        for (JsonObject a : store.list(list)) {
            if (a.get("user").getAsString().equals(user) && a.get("key").getAsString().equals(key)) mark = a;
        }
        if (mark == null) {
            mark = new JsonObject();
            mark.addProperty("user", user);
            mark.addProperty("key", key);
            mark.addProperty("on", false);
            store.add(list, null, mark);
        }
        boolean on = !mark.get("on").getAsBoolean();
        mark.addProperty("on", on);
        int total = 0;
        for (JsonObject a : store.list(list)) {
            if (a.get("key").getAsString().equals(key) && a.get("on").getAsBoolean()) total++;
        }
        JsonObject o = ok();
        o.addProperty("actionType", on ? "I" : "D");
        o.addProperty("totalCnt", String.valueOf(total));
        return o;
    }

    /**
     * One page of the videos of the user a value of the request names (data/beauty/vodList.json, by userId); its number
     * values are the page (1-based) and the page size, in the order the request gives them.
     */
    private JsonObject vodList(JsonObject body) {
        List<String> words = values(body);
        List<Integer> numbers = new ArrayList<>();
        for (String k : body.keySet()) {
            if (body.get(k).isJsonPrimitive() && body.get(k).getAsJsonPrimitive().isNumber()) numbers.add(body.get(k).getAsInt());
        }
        int size = numbers.size() > 1 ? Math.max(numbers.get(1), 1) : Integer.MAX_VALUE;
        long skip = numbers.isEmpty() ? 0 : (Math.max(numbers.get(0), 1) - 1L) * size;
        JsonArray out = new JsonArray();
        for (JsonElement e : seedArray("beauty/vodList")) {
            if (words.contains(PushApi.str(e.getAsJsonObject(), "userId", "")) && skip-- <= 0 && out.size() < size) out.add(e);
        }
        if (out.size() == 0) return notFound("no videos");
        JsonObject o = ok();
        o.add("vodList", out);
        return o;
    }

    private JsonArray nickNames(JsonObject body) {
        JsonArray out = new JsonArray();
        List<String> words = values(body);
        for (JsonElement e : seedArray("beauty/nickNames")) {
            String nick = e.getAsJsonObject().get("nickName").getAsString();
            for (String w : words) {
                if (!w.isEmpty() && !w.matches("\\d+") && nick.toLowerCase().contains(w.toLowerCase())) {
                    out.add(e);
                    break;
                }
            }
        }
        return out;
    }

    private void upload(Req req) throws IOException {
        JsonArray files = new JsonArray();
        for (Req.Part part : req.parts) {
            if (part.fileName == null) continue;
            Store.Upload u = store.addUpload("beauty", part.fileName, part.contentType, part.data);
            JsonObject f = Images.describe(req, u);
            f.addProperty("filePath", f.get("fileUrl").getAsString());
            f.addProperty("thumbnailPath", f.get("fileUrl").getAsString());
            files.add(f);
        }
        JsonObject o = files.size() > 0 ? ok() : notFound("no file");
        o.add("files", files);
        o.add("list", files);
        req.sendJson(o);
    }

    // --- helpers ---------------------------------------------------------------------------------------------------

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 200);
        o.addProperty("resultMsg", "success");
        return o;
    }

    private static JsonObject notFound(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", 404);
        o.addProperty("resultMsg", msg);
        return o;
    }

    /** The record kept under key in seed object name, as an answer; not found when there is none. */
    private JsonObject named(String name, String key) {
        JsonObject all = store.seedObject(name);
        if (!all.has(key)) return notFound("not found");
        JsonObject o = all.getAsJsonObject(key);
        o.addProperty("resultCode", 200);
        return o;
    }

    private JsonArray seedArray(String name) {
        JsonElement e = store.seed(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The plain values of a request body, in key order, the API key left out. */
    private static List<String> values(JsonObject body) {
        List<String> v = new ArrayList<>();
        List<String> keys = new ArrayList<>(body.keySet());
        Collections.sort(keys);
        for (String k : keys) {
            if (k.equals("tApiKey") || !body.get(k).isJsonPrimitive()) continue;
            v.add(body.get(k).getAsString());
        }
        return v;
    }
}
