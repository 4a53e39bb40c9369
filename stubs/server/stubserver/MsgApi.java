// Part of the back-end stand-in (see StubServer): the message API of the two push/analytics SDKs (APMS
// com.valtarel.sdk and PMS com.drataro.sdk, stubs/com/...): JSON posts to <api>.m (deviceCert.m, loginPms.m,
// setConfig.m, readMsg.m, clickMsg.m, visit.m, ...), answered {"code":"000", ...}. The notification settings of an
// app key (msgFlag, notiFlag, mktFlag and the etiquette hours etqStart/etqEnd) are kept and handed back; every call
// is kept in the list msg/log.
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;

final class MsgApi implements StubServer.Backend {

    /** The calls this API answers; the ones the switch below doesn't name are only kept in the log. */
    private static final java.util.List<String> APIS = java.util.Arrays.asList("deviceCert.m", "loginPms.m", "setConfig.m",
            "getSignKey.m", "logoutPms.m", "readMsg.m", "clickMsg.m", "visit.m", "sessionStart.m", "sessionEnd.m",
            "sessionErrorTest.m", "event.m", "purchase.m", "cart.m", "collectLog.m");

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
        synchronized (store) {
            JsonObject log = body.deepCopy();
            log.addProperty("api", api);
            log.addProperty("time", System.currentTimeMillis());
            store.add("msg/log", "seq", log);

            JsonObject config = config(appKey);
            switch (api) {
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
                case "getSignKey.m":
                    answer.addProperty("signKey", "");
                    answer.addProperty("signPw", "");
                    break;
                default:
                    break;
            }
        }
        answer.addProperty("code", "000");
        answer.addProperty("msg", "success");
        req.sendJson(answer);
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
