// Part of the back-end stand-in (see StubServer): the message API of the two push/analytics SDKs (APMS
// com.valtarel.sdk and PMS com.drataro.sdk, stubs/com/...): JSON posts to <api>.m (deviceCert.m, loginPms.m,
// setConfig.m, readMsg.m, clickMsg.m, visit.m, ...), answered {"code":"000", ...}. The notification settings of an
// app key (msgFlag, notiFlag, mktFlag and the etiquette hours etqStart/etqEnd) are kept and handed back; every call
// is kept in the list msg/log. The app keys it serves are those of data/msg/apps.json (others are refused, code
// "100", but for deviceCert, loginPms and setConfig); a read or click of a message it never sent (data/msg/messages.json)
// is refused (code "101").
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class MsgApi implements StubServer.Backend {

    /** The calls this API answers; the ones the switch below doesn't name are only kept in the log. */
    private static final java.util.List<String> APIS = java.util.Arrays.asList("deviceCert.m", "loginPms.m", "setConfig.m",
            "getSignKey.m", "logoutPms.m", "readMsg.m", "clickMsg.m", "visit.m", "sessionStart.m", "sessionEnd.m",
            "sessionErrorTest.m", "event.m", "purchase.m", "cart.m", "collectLog.m");
    /** The calls any app key may make; the others are refused for an app key the server doesn't serve. */
    private static final java.util.List<String> OPEN = java.util.Arrays.asList("deviceCert.m", "loginPms.m", "setConfig.m");

    private final Store store;

    MsgApi(StubServer server) {
        this.store = server.store;
    }

    static boolean serves(Req req) {
        return req.path.endsWith(".m");
    }

    @Override
    public void handle(Req req) throws IOException {
        JsonObject body = req.jsonObject();
        String api = req.lastSegment();
        if (!APIS.contains(api)) {
            req.notFound();
            return;
        }
        String appKey = PushApi.str(body, "appKey", "");
        JsonObject answer = new JsonObject();
        String code = "000", msg = "success";
        synchronized (store) {
            JsonObject log = body.deepCopy();
            log.addProperty("api", api);
            log.addProperty("time", System.currentTimeMillis());
            store.add("msg/log", "seq", log);

            JsonObject config = config(appKey);
            switch (!OPEN.contains(api) && !store.hasRecord("msg/apps", appKey) ? "" : api) {
                case "":
                    code = "100";
                    msg = "unknown appKey";
                    break;
                case "readMsg.m":
                case "clickMsg.m":
                    if (!sent(body)) {
                        code = "101";
                        msg = "unknown message";
                    }
                    break;
                case "deviceCert.m": {
                    JsonObject device = store.record("msg/devices", appKey + "|" + PushApi.str(body, "uuid", ""));
                    if (!device.has("appUserId")) device.addProperty("appUserId", "U" + store.nextId("msg.user"));
                    answer.addProperty("appUserId", device.get("appUserId").getAsString());
                    answer.addProperty("encKey", "");
                    answer.addProperty("license", "E"); // a licence server here always refuses
                    answer.addProperty("sdkHalt", "N");
                    answer.addProperty("trackable", "Y");
                    answer.addProperty("collectApiLogFlag", "N");
                    answer.addProperty("collectPrivateLogFlag", "N");
                    answer.addProperty("privateFlag", "N");
                    copy(config, answer);
                    break;
                }
                case "loginPms.m":
                    config.addProperty("custId", PushApi.str(body, "custId", ""));
                    copy(config, answer);
                    break;
                case "setConfig.m":
                    for (String k : new String[]{"msgFlag", "notiFlag", "mktFlag", "etqStart", "etqEnd"}) {
                        if (body.has(k) && !body.get(k).isJsonNull()) config.addProperty(k, body.get(k).getAsString());
                    }
                    copy(config, answer);
                    break;
                case "getSignKey.m": {
                    JsonObject app = store.record("msg/apps", appKey);
                    if (!app.has("signKey")) app.addProperty("signKey", "SK" + Long.toHexString(appKey.hashCode() & 0xffffffffL) + store.nextId("msg.signkey"));
                    if (!app.has("signPw")) app.addProperty("signPw", "PW" + store.nextId("msg.signpw"));
                    answer.add("signKey", app.get("signKey"));
                    answer.add("signPw", app.get("signPw"));
                    break;
                }
                default:
                    break;
            }
        }
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        req.sendJson(answer);
    }

    /**
     * Whether every message id a read or click report names (firstUserMsgId/lastUserMsgId, or the msgId/userMsgId of
     * each entry of reads, userMsgIds or clicks) is one of a message the server sent (data/msg/messages.json).
     */
    private boolean sent(JsonObject body) {
        JsonArray ids = new JsonArray();
        for (String k : new String[]{"firstUserMsgId", "lastUserMsgId"}) if (body.has(k)) ids.add(body.get(k));
        for (String k : new String[]{"reads", "userMsgIds", "clicks"}) {
            for (JsonElement e : body.has(k) && body.get(k).isJsonArray() ? body.getAsJsonArray(k) : new JsonArray()) {
                JsonObject o = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
                ids.add(e.isJsonObject() ? o.has("msgId") ? o.get("msgId") : o.get("userMsgId") : e);
            }
        }
        for (JsonElement id : ids) {
            if (id == null || id.isJsonNull() || store.find("msg/messages", "msgId", id.getAsString()) == null) return false;
        }
        return true;
    }

    /** The kept settings of an app key: all notifications on, no etiquette hours until the app sets them. */
    private JsonObject config(String appKey) {
        JsonObject c = store.record("msg/config", appKey);
        for (String k : new String[]{"msgFlag", "notiFlag", "mktFlag"}) {
            if (!c.has(k)) c.addProperty(k, "Y");
        }
        for (String k : new String[]{"etqStart", "etqEnd"}) {
            if (!c.has(k)) c.addProperty(k, "");
        }
        return c;
    }

    private static void copy(JsonObject from, JsonObject to) {
        for (String k : new String[]{"msgFlag", "notiFlag", "mktFlag", "etqStart", "etqEnd"}) {
            to.add(k, from.get(k));
        }
    }
}
