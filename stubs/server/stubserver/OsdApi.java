// Part of the back-end stand-in (see StubServer): the OSD "bms_api" (Constants_Url: https://<ecHost>/osd/kr/ko/bms_api/..)
// that the HTTPSManager requests post JSON to ({deviceInfo{uuid,userId,..}, companyGroup, data{..}}). Answers are
// {"response":{"result","code"}, "data":..} with code "0" for success, as CommonNT_ResponseParser and the Parser_*
// classes read them, code "1" for a branch or beacon zone it doesn't hold. Agreements, app info, coupon use, store
// entries and logs are kept per device.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class OsdApi implements StubServer.Backend {

    static final List<String> OPS = Arrays.asList("getGatewayInfo", "isBeaconzone", "beaconMapping", "certification",
            "uuidList", "isPayzone", "setAgreement", "getAgreement", "appInfo", "isMscProduct", "isMscCoupon", "getCart",
            "logSender");

    private final Store store;

    OsdApi(StubServer server) {
        this.store = server.store;
    }

    static boolean serves(Req req) {
        return req.path.contains("/bms_api/") && OPS.contains(req.lastSegment());
    }

    @Override
    public void handle(Req req) throws IOException {
        JsonObject body = req.jsonObject();
        JsonObject device = body.has("deviceInfo") && body.get("deviceInfo").isJsonObject() ? body.getAsJsonObject("deviceInfo") : new JsonObject();
        JsonObject data = body.has("data") && body.get("data").isJsonObject() ? body.getAsJsonObject("data") : new JsonObject();
        String uuid = PushApi.str(device, "uuid", PushApi.str(device, "deviceUuid", ""));
        String op = req.lastSegment();
        JsonElement out;
        String code = "0";
        synchronized (store) {
            switch (op) {
                case "getAgreement":
                    out = agreement(uuid).deepCopy();
                    break;
                case "setAgreement": {
                    JsonObject a = agreement(uuid);
                    for (String k : new String[]{"positionInfoAgree", "privateInfoAgree", "pushAgree"}) {
                        if (data.has(k)) a.add(k, data.get(k));
                    }
                    out = a.deepCopy();
                    break;
                }
                case "appInfo": {
                    JsonObject kept = store.record("osd/devices", uuid);
                    for (String k : device.keySet()) kept.add(k, device.get(k));
                    for (String k : data.keySet()) kept.add(k, data.get(k));
                    out = store.seedObject("osd/appInfo");
                    break;
                }
                case "uuidList":
                    out = store.seed("osd/uuidList");
                    break;
                case "beaconMapping":
                    out = beaconMapping(uuid, data);
                    if (out == null) {
                        code = "1";
                        out = new JsonObject();
                    }
                    break;
                case "isMscProduct": {
                    JsonObject all = store.seedObject("osd/mscProducts");
                    String no = PushApi.str(data, "codeNo", "");
                    JsonObject o = new JsonObject();
                    o.addProperty("isMscProduct", all.has(no) ? "Y" : "N");
                    o.addProperty("mscProductId", all.has(no) ? all.get(no).getAsString() : "");
                    out = o;
                    break;
                }
                case "isMscCoupon":
                    out = coupon(uuid, PushApi.str(data, "codeNo", ""));
                    break;
                case "getCart": {
                    // the cart of the signed-in user (data/osd/cart.json, by userId); none for a user it doesn't hold
                    JsonObject carts = store.seedObject("osd/cart");
                    String user = PushApi.str(device, "userId", "");
                    JsonObject o = carts.has(user) ? carts.getAsJsonObject(user) : new JsonObject();
                    JsonObject used = store.record("osd/couponUse", uuid);
                    if (!carts.has(user)) {
                        for (String k : new String[]{"cartCount", "cuponCount", "exchangeTicketCount"}) o.addProperty(k, "0");
                    } else {
                        int left = Math.max(0, Integer.parseInt(PushApi.str(o, "cuponCount", "0")) - used.size());
                        o.addProperty("cuponCount", String.valueOf(left));
                    }
                    out = o;
                    break;
                }
                case "getGatewayInfo":
                case "certification":
                case "isBeaconzone":
                case "isPayzone":
                    out = zone(op, uuid, data);
                    if (out == null) {
                        code = "1";
                        out = new JsonObject();
                    }
                    break;
                default: {
                    // logSender: kept as a log
                    JsonObject log = data.deepCopy();
                    log.addProperty("op", op);
                    log.addProperty("uuid", uuid);
                    log.addProperty("time", System.currentTimeMillis());
                    store.add("osd/log", "seq", log);
                    out = new JsonObject();
                    break;
                }
            }
        }
        JsonObject response = new JsonObject();
        response.addProperty("result", code.equals("0") ? "success" : "fail");
        response.addProperty("code", code);
        JsonObject o = new JsonObject();
        o.add("response", response);
        o.add("data", out == null ? new JsonObject() : EcApi.withBase(req, out));
        req.sendJson(o);
    }

    private JsonObject agreement(String uuid) {
        JsonObject a = store.record("osd/agreements", uuid);
        for (String k : new String[]{"positionInfoAgree", "privateInfoAgree", "pushAgree"}) {
            if (!a.has(k)) a.addProperty(k, "N");
        }
        return a;
    }

    /**
     * The store content a request maps to (data/osd/beaconMapping.json), or null: a welcome ("WC") by the branch the
     * request names (data uuid or comNum) or else the one the device last entered (its kept certification); a geofence
     * by fcNum, else a coupon content by contentId.
     */
    private JsonObject beaconMapping(String device, JsonObject data) {
        JsonObject all = store.seedObject("osd/beaconMapping");
        if (PushApi.str(data, "zoneType", "").equals("WC")) {
            JsonObject branch = zone("getGatewayInfo", device, data);
            String comNum = branch == null ? null : PushApi.str(branch, "comNum", "");
            if (branch == null) {
                long last = 0;
                for (Map.Entry<String, JsonElement> e : store.record("osd/entries", device).entrySet()) {
                    if (e.getValue().getAsLong() > last) {
                        last = e.getValue().getAsLong();
                        comNum = e.getKey();
                    }
                }
            }
            return comNum != null && all.getAsJsonObject("welcome").has(comNum) ? all.getAsJsonObject("welcome").getAsJsonObject(comNum) : null;
        }
        String fcNum = PushApi.str(data, "fcNum", ""), contentId = PushApi.str(data, "contentId", "");
        if (all.getAsJsonObject("fcNum").has(fcNum)) return all.getAsJsonObject("fcNum").getAsJsonObject(fcNum);
        return all.getAsJsonObject("contentId").has(contentId) ? all.getAsJsonObject("contentId").getAsJsonObject(contentId) : null;
    }

    /**
     * The branch the request names (data uuid or comNum, in the kept branch list), or null: getGatewayInfo answers
     * it; certification keeps the device's entry to it; isBeaconzone says whether the beacon minor is one of its kept
     * beacons; isPayzone whether this device has entered it.
     */
    private JsonObject zone(String op, String device, JsonObject data) {
        JsonObject branch = null;
        String id = PushApi.str(data, "uuid", PushApi.str(data, "comNum", ""));
        for (JsonObject b : store.list("osd/uuidList")) {
            if (id.equals(PushApi.str(b, "uuid", "")) || id.equals(PushApi.str(b, "comNum", ""))) branch = b.deepCopy();
        }
        if (branch == null) return null;
        String comNum = PushApi.str(branch, "comNum", "");
        JsonObject entries = store.record("osd/entries", device);
        if (op.equals("certification")) entries.addProperty(comNum, System.currentTimeMillis());
        if (op.equals("isBeaconzone")) {
            boolean known = false;
            JsonElement beacons = store.seedObject("pnt/beacon").get(PushApi.str(branch, "uuid", ""));
            for (JsonElement b : beacons == null ? new JsonArray() : beacons.getAsJsonArray()) {
                known |= PushApi.str(b.getAsJsonObject(), "minor", "").equals(PushApi.str(data, "minor", ""));
            }
            branch.addProperty("beaconzone", known ? "Y" : "N");
        }
        if (op.equals("isPayzone")) branch.addProperty("payzone", entries.has(comNum) ? "Y" : "N");
        return branch;
    }

    /** resultCode "00" the coupon is taken now, "02" already taken by this device, "01" no such coupon. */
    private JsonObject coupon(String uuid, String codeNo) {
        JsonArray coupons = store.seed("osd/coupons") == null ? new JsonArray() : store.seed("osd/coupons").getAsJsonArray();
        boolean known = false;
        for (JsonElement c : coupons) known |= c.getAsString().equals(codeNo);
        JsonObject used = store.record("osd/couponUse", uuid);
        JsonObject o = new JsonObject();
        if (!known) {
            o.addProperty("resultCode", "01");
        } else if (used.has(codeNo)) {
            o.addProperty("resultCode", "02");
        } else {
            used.addProperty(codeNo, System.currentTimeMillis());
            o.addProperty("resultCode", "00");
        }
        return o;
    }
}
