// Part of the back-end stand-in (see StubServer): the PnT beacon servers (PntSDKManager.DOMAIN
// https://api.store.example/osd/kr/ko/bms_api + presence_config / coupon_config paths, GET <path>/<branch uuid>,
// answers {"result":"success","code":"0","data":..} as PnTPresenceDataDnld reads them), the logs the SDK posts, the
// SDK licence check (auth-server.example: always refuses), the missing-child API (api.service.example) and the
// Dawul map servers (DWService ?req={json}, map tiles).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

final class PntApi implements StubServer.Backend {

    /** The presence and coupon data kinds, by the path part before the branch uuid. */
    private static final String[][] KINDS = {
            {"/sync/info/", "sync"}, {"/floor/info/", "floor"}, {"/beacon/contents/PRE/", "beacon"},
            {"/beacon/chaosarea/", "chaos"}, {"/beacon/node/", "node"}, {"/geofencing/info/", "geofencing"},
            {"/beacon/info/", "couponBeacon"}, {"/contents/info/", "contents"}, {"/calibration/info/", "calibration"}};

    private final Store store;

    PntApi(StubServer server) {
        this.store = server.store;
    }

    @Override
    public void handle(Req req) throws IOException {
        String p = req.path;
        if (req.host.equals("auth-server.example")) {
            // The SDK's licence check: refused, whatever it sends.
            JsonObject o = new JsonObject();
            o.addProperty("result", "fail");
            o.addProperty("code", "401");
            o.addProperty("message", "sdk key not accepted");
            req.sendJson(401, o);
        } else if (p.contains("/api/beacon/missingchild/")) {
            missingChild(req);
        } else if (p.contains("/DWService")) {
            dawul(req);
        } else if (Images.isImagePath(p)) {
            Images.serve(store, req);
        } else if (p.contains("/log/presence/") || p.contains("/beacon/battery/")) {
            JsonObject log = req.jsonObject().deepCopy();
            log.addProperty("path", p);
            log.addProperty("time", System.currentTimeMillis());
            if (req.header("Authorization") != null) log.addProperty("authorization", req.header("Authorization"));
            store.add("pnt/log", "seq", log);
            req.sendJson(envelope(new JsonArray()));
        } else {
            for (String[] k : KINDS) {
                int i = p.indexOf(k[0]);
                if (i < 0) continue;
                String uuid = p.substring(i + k[0].length()).replace("/", "");
                JsonObject all = store.seedObject("pnt/" + k[1]);
                JsonElement data = all.has(uuid) ? all.get(uuid) : all.get("default");
                if (data == null) {
                    JsonObject o = new JsonObject();
                    o.addProperty("result", "fail");
                    o.addProperty("code", "1");
                    o.add("data", new JsonArray());
                    req.sendJson(o);
                } else {
                    req.sendJson(envelope(EcApi.withBase(req, data)));
                }
                return;
            }
            req.notFound();
        }
    }

    private static JsonObject envelope(JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("result", "success");
        o.addProperty("code", "0");
        o.add("data", data);
        return o;
    }

    /** report keeps a sighting; find and info answer the reports kept for the asked beacon/child id. */
    private void missingChild(Req req) throws IOException {
        JsonObject body = req.jsonObject();
        for (String k : req.params.keySet()) body.addProperty(k, req.params.get(k));
        String op = req.lastSegment();
        JsonObject o = envelope(new JsonArray());
        synchronized (store) {
            if (op.equals("report")) {
                JsonObject r = body.deepCopy();
                r.addProperty("time", System.currentTimeMillis());
                store.add("pnt/missingchild", "reportId", r);
                o.addProperty("reportId", r.get("reportId").getAsString());
            } else {
                JsonArray found = new JsonArray();
                for (JsonObject r : store.list("pnt/missingchild")) {
                    boolean match = true;
                    for (String k : body.keySet()) {
                        if (r.has(k) && !r.get(k).equals(body.get(k))) match = false;
                    }
                    if (match) found.add(r.deepCopy());
                }
                o.add("data", found);
            }
        }
        req.sendJson(o);
    }

    /** Dawul map server: ?req={"header":{..},"body":{..}}; the answer keeps the header and gives the kept body for its service. */
    private void dawul(Req req) throws IOException {
        JsonObject in;
        try {
            JsonElement e = JsonParser.parseString(req.param("req", "{}"));
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        JsonObject header = in.has("header") && in.get("header").isJsonObject() ? in.getAsJsonObject("header") : new JsonObject();
        JsonObject all = store.seedObject("pnt/dwservice");
        String service = "";
        for (String k : header.keySet()) {
            if (header.get(k).isJsonPrimitive() && all.has(header.get(k).getAsString())) service = header.get(k).getAsString();
        }
        JsonObject o = new JsonObject();
        o.add("header", header);
        o.add("body", all.has(service) ? all.get(service) : new JsonObject());
        req.sendJson(o);
    }
}
