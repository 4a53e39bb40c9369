// Part of the back-end stand-in (see StubServer): the push API (pushapi./devpushapi.storefront.example,
// ECConstants.PUSHAPI_BASE_URL) as DefaultPushtRestrofitService and HPRequest call it: form posts keyed by the
// device's uuid ("<device uuid>//<app id>"). A device's registration, agreements, category and keyword toggles and
// the pushes it opened are kept per uuid; answers are the ResultVO family with result code "200". A setter for a uuid
// that was never registered, or for a category or keyword code the seeds don't hold, is answered "404".
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

/**
 * Each call is dispatched on the last path segment and handled while holding the store's lock,
 * against the device record stored under the request's uuid. A setter reaches its case only after
 * "regist" has written "uuid" into that record. An unknown segment gets a plain-text 404 rather
 * than a JSON result. The answer is deep-copied before the lock is released, so sending it runs
 * outside the lock on a private copy.
 */
final class PushApi implements StubServer.Backend {

    static final String OK = "200";
    static final int PAGE_SIZE = 10;
    /** The calls that change a device's settings: refused for a uuid that was never registered. */
    static final java.util.List<String> SETTERS = java.util.Arrays.asList("modifyagree", "svcmodifyagree", "modifySvc",
            "modifycate", "pushuseyn", "modifykeyword", "setPremiumMgmt", "openconfirm", "receiveconfirm", "retryreceiveconfirm");

    private final Store store;

    PushApi(StubServer server) {
        this.store = server.store;
    }

    @Override
    public void handle(Req req) throws IOException {
        String uuid = req.param("uuid", "");
        String op = req.lastSegment();
        JsonObject answer;
        synchronized (store) {
            JsonObject device = store.record("push/devices", uuid);
            switch (SETTERS.contains(op) && !device.has("uuid") ? "unregistered" : op) {
                case "unregistered":
                    answer = EcApi.result("404", "device not registered");
                    break;
                case "regist":
                    answer = regist(req, uuid, device);
                    break;
                case "registid":
                    device.addProperty("memberid", req.param("memberid", ""));
                    answer = ok();
                    answer.addProperty("memberid", req.param("memberid", ""));
                    break;
                case "modifyagree":
                    copy(req, device, "adveragree_yn", "infoagree_yn");
                    device.addProperty("agreedate", System.currentTimeMillis());
                    answer = ok();
                    break;
                case "svcmodifyagree":
                case "modifySvc":
                    copy(req, service(device, req.param("servicecode", "")), "adveragree_yn", "infoagree_yn", "channel");
                    answer = ok();
                    break;
                case "svcagreelist":
                    answer = serviceAgreement(device, req.param("servicecode", ""));
                    break;
                case "svcPushAgreeList":
                    answer = ok();
                    JsonArray list = new JsonArray();
                    JsonObject services = device.has("services") ? device.getAsJsonObject("services") : new JsonObject();
                    for (String code : services.keySet()) list.add(serviceAgreement(device, code));
                    answer.add("list", list);
                    break;
                case "catelist":
                case "allcatelist": {
                    JsonArray categories = categories(device, req.param("servicecode", ""));
                    answer = categories == null ? EcApi.result("404", "no such service") : ok();
                    answer.add("msglist", categories == null ? new JsonArray() : categories);
                    break;
                }
                case "modifycate":
                    if (!knownCategory(req.param("catecode", ""))) {
                        answer = EcApi.result("404", "no such category");
                        break;
                    }
                    toggles(device, "categories").addProperty(req.param("catecode", ""), req.param("receiveyn", "N"));
                    answer = ok();
                    break;
                case "pushlist":
                    answer = ok();
                    answer.add("msglist", pushList(device, req.param("servicecode", ""), req.intParam("pagenum", 1)));
                    break;
                case "openconfirm":
                case "receiveconfirm":
                case "retryreceiveconfirm":
                    answer = confirm(req, uuid, device, op);
                    break;
                case "pushuseyn":
                    copy(req, device, "pushuse_yn");
                    answer = ok();
                    break;
                case "keywordlist":
                    answer = keywords(device, req.param("servicecode", ""));
                    break;
                case "modifykeyword":
                    if (!knownKeyword(req.param("servicecode", ""), req.param("keywordcode", ""))) {
                        answer = EcApi.result("404", "no such keyword");
                        break;
                    }
                    toggles(device, "keywords").addProperty(req.param("keywordcode", ""), req.param("notiagreeyn", "N"));
                    answer = ok();
                    break;
                case "baiduid":
                    answer = ok();
                    if (!device.has("baiduuserid")) device.addProperty("baiduuserid", "bd" + (1000000 + store.nextId("push.baiduid")));
                    if (!device.has("channelid")) device.addProperty("channelid", "ch" + (2000000 + store.nextId("push.channelid")));
                    answer.addProperty("baiduid", device.get("baiduuserid").getAsString());
                    answer.addProperty("channelid", device.get("channelid").getAsString());
                    break;
                case "setPremiumMgmt":
                    copy(req, device, "premiumyn");
                    answer = ok();
                    break;
                default:
                    answer = null;
                    break;
            }
            if (answer == null) {
                req.notFound();
                return;
            }
            answer = answer.deepCopy();
        }
        req.sendJson(answer);
    }

    private JsonObject regist(Req req, String uuid, JsonObject device) {
        copy(req, device, "appid", "regid", "devicename", "platformname", "appversion", "devicetoken", "baiduuserid",
                "channelid", "psid", "cuid");
        device.addProperty("uuid", uuid);
        if (!device.has("deviceseq")) device.addProperty("deviceseq", String.valueOf(store.nextId("push.deviceseq")));
        JsonObject o = ok();
        o.addProperty("deviceseq", device.get("deviceseq").getAsString());
        o.addProperty("uuid", uuid);
        return o;
    }

    private JsonObject confirm(Req req, String uuid, JsonObject device, String op) {
        JsonObject log = new JsonObject();
        log.addProperty("uuid", uuid);
        log.addProperty("type", op);
        log.addProperty("pushseq", req.param("pushseq", ""));
        log.addProperty("pushmobileseq", req.param("pushmobileseq", ""));
        log.addProperty("time", System.currentTimeMillis());
        store.add("push/confirms", "seq", log);
        if (op.equals("openconfirm")) toggles(device, "opened").addProperty(req.param("pushmobileseq", ""), "Y");
        return ok();
    }

    private JsonObject serviceAgreement(JsonObject device, String code) {
        JsonObject s = service(device, code);
        JsonObject o = ok();
        o.addProperty("serviceCode", code);
        o.addProperty("codeName", code);
        o.addProperty("adveragree_yn", str(s, "adveragree_yn", str(device, "adveragree_yn", "N")));
        o.addProperty("infoagree_yn", str(s, "infoagree_yn", str(device, "infoagree_yn", "N")));
        return o;
    }

    /** The seeded categories of a service with this device's receive flags (null for a service the server doesn't have). */
    private JsonArray categories(JsonObject device, String servicecode) {
        JsonElement list = store.seedObject("push/categories").get(servicecode);
        if (list == null) return null;
        JsonObject flags = toggles(device, "categories");
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            String code = c.get("catecode").getAsString();
            if (flags.has(code)) c.add("receiveyn", flags.get(code));
            out.add(c);
        }
        return out;
    }

    /** Whether some service's seeded categories hold this code. */
    private boolean knownCategory(String code) {
        for (java.util.Map.Entry<String, JsonElement> service : store.seedObject("push/categories").entrySet()) {
            for (JsonElement c : service.getValue().getAsJsonArray()) {
                if (str(c.getAsJsonObject(), "catecode", "").equals(code)) return true;
            }
        }
        return false;
    }

    /** Whether the service's seeded keywords hold this code. */
    private boolean knownKeyword(String servicecode, String code) {
        JsonElement list = store.seedObject("push/keywords").get(servicecode);
        for (JsonElement k : list == null ? new JsonArray() : list.getAsJsonArray()) {
            if (str(k.getAsJsonObject(), "keywordcode", "").equals(code)) return true;
        }
        return false;
    }

    /** One page (1-based) of the pushes sent to a service (data/push/messages.json), marked opened for this device. */
    private JsonArray pushList(JsonObject device, String servicecode, int page) {
        JsonObject opened = toggles(device, "opened");
        JsonArray out = new JsonArray();
        int from = (Math.max(page, 1) - 1) * PAGE_SIZE;
        int i = 0;
        for (JsonObject m : store.list("push/messages")) {
            String svc = str(m, "servicecode", "");
            if (!svc.isEmpty() && !servicecode.isEmpty() && !svc.equals(servicecode)) continue;
            if (i++ < from) continue;
            if (out.size() == PAGE_SIZE) break;
            JsonObject c = m.deepCopy();
            c.remove("servicecode");
            if (opened.has(str(c, "pushmobileseq", ""))) c.addProperty("openyn", "Y");
            out.add(c);
        }
        return out;
    }

    private JsonObject keywords(JsonObject device, String servicecode) {
        JsonElement list = store.seedObject("push/keywords").get(servicecode);
        if (list == null) return EcApi.result("404", "no such service");
        JsonObject flags = toggles(device, "keywords");
        JsonArray out = new JsonArray();
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject k = e.getAsJsonObject().deepCopy();
            String code = k.get("keywordcode").getAsString();
            if (flags.has(code)) k.add("notiagreeyn", flags.get(code));
            out.add(k);
        }
        JsonObject o = ok();
        o.addProperty("notimsguseyn", str(device, "pushuse_yn", "Y"));
        o.addProperty("adveragreeyn", str(device, "adveragree_yn", "N"));
        o.add("msglist", out);
        return o;
    }

    // --- helpers ---------------------------------------------------------------------------------------------------

    private static JsonObject ok() {
        return EcApi.result(OK, "success");
    }

    private static JsonObject service(JsonObject device, String code) {
        return sub(sub(device, "services"), code);
    }

    private static JsonObject toggles(JsonObject device, String name) {
        return sub(device, name);
    }

    private static JsonObject sub(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonObject()) o.add(name, new JsonObject());
        return o.getAsJsonObject(name);
    }

    private static void copy(Req req, JsonObject to, String... names) {
        for (String n : names) if (req.param(n) != null) to.addProperty(n, req.param(n));
    }

    static String str(JsonObject o, String name, String def) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : def;
    }
}
