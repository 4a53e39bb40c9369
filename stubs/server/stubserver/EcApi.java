// Part of the back-end stand-in (see StubServer): the EC API and the EC/TP web hosts (m.storefront.example and the
// other AppUriManager hosts). Requests are told apart by their path's last segments, which the code writes in plain
// text (ECRetrofitService, DefaultPushtRestrofitService's EC part, HPRequest), whatever prefix the base URL gives them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

final class EcApi implements StubServer.Backend {

    private final StubServer server;
    private final Store store;

    EcApi(StubServer server) {
        this.server = server;
        this.store = server.store;
    }

    @Override
    public void handle(Req req) throws IOException {
        String p = req.path;
        if (req.pathEndsWith("/updateType")) {
            // UpdateTypeVO (HPRequest.appVersionCheck reads the same object): the market record of the device that
            // param={"device":..} names; the request carries no app version, the app compares the market version itself.
            JsonObject markets = store.seedObject("ec/updateType");
            String device = PushApi.str(parse(req.param("param", "{}")), "device", "");
            req.sendJson(markets.has(device) ? markets.get(device) : result("0001", "unknown device"));
        } else if (req.pathEndsWith("/gnbMenuInfo")) {
            req.sendJson(byStore(store.seedObject("ec/gnbMenuInfo"), "resultGnb", req.param("storeCd")));
        } else if (req.pathEndsWith("/gatePageInfo")) {
            req.sendJson(withBase(req, byStore(store.seedObject("ec/gatePageInfo"), "resultdataService", req.param("storeCd"))));
        } else if (req.pathEndsWith("/gatePage") || req.pathEndsWith("/gateSmallPage")) {
            JsonObject o = byDevice(store.seedObject(req.pathEndsWith("/gatePage") ? "ec/gatePage" : "ec/gateSmallPage"), req.param("device", ""));
            req.sendJson(withBase(req, byStore(o, "list", req.param("storecd"))));
        } else if (req.pathEndsWith("/splashScreen")) {
            req.sendJson(withBase(req, byDevice(store.seedObject("ec/splashScreen"), device(req))));
        } else if (req.pathEndsWith("/mainBanner")) {
            // One endpoint, read as MainPopupRes (main and TP popups) and as MallPopupRes (mall popup): the answer
            // carries the fields of both.
            String name = req.host.startsWith("m-tipping.") || req.host.startsWith("m-dev-tipping.") ? "ec/tpBanner" : "ec/mainBanner";
            req.sendJson(withBase(req, byDevice(store.seedObject(name), device(req))));
        } else if (req.pathEndsWith("/bestSearchWord")) {
            req.sendJson(store.seedObject("ec/bestSearchWord"));
        } else if (req.pathEndsWith("/setPremiumMgmt")) {
            premium(req);
        } else if (req.pathEndsWith("/getBeaconInfo")) {
            beaconInfo(req);
        } else if (req.pathEndsWith("/modifaceInfo")) {
            modiface(req);
        } else if (req.pathEndsWith("/rest/product")) {
            products(req);
        } else if (p.contains("/rest/api/contentCopyAgree")) {
            contentCopyAgree(req);
        } else if (req.pathEndsWith("/ajax/fileUpload/addFile")) {
            fileUpload(req);
        } else if (req.pathEndsWith("/getSvcInfo")) {
            spotServiceInfo(req);
        } else if (req.pathEndsWith("/v1/auth/qq-mobile/callback")) {
            // QQ sign-in stands in as "not signed in": the access token is never accepted.
            JsonObject o = result("401", "not signed in");
            o.addProperty("ret", -1);
            o.addProperty("msg", "not signed in");
            req.sendJson(401, o);
        } else if (req.pathEndsWith("customClick") || req.pathEndsWith("customDummy") || req.pathEndsWith("exposure")) {
            webLog(req);
        } else if (Images.isImagePath(p)) {
            Images.serve(store, req);
        } else if (p.startsWith("/appprotect/")) {
            appProtect(req);
        } else if (p.startsWith("/__stubserver/")) {
            admin(req);
        } else {
            page(req);
        }
    }

    // --- endpoints -------------------------------------------------------------------------------------------------

    /** A user's sighting of a beacon (uid, minor): kept when the minor is a beacon of the kept branch data. */
    private void beaconInfo(Req req) throws IOException {
        String uid = req.param("uid", "");
        String minor = req.param("minor", "");
        boolean known = false;
        for (java.util.Map.Entry<String, JsonElement> branch : store.seedObject("pnt/beacon").entrySet()) {
            for (JsonElement b : branch.getValue().getAsJsonArray()) known |= PushApi.str(b.getAsJsonObject(), "minor", "").equals(minor);
        }
        if (uid.isEmpty() || !known) {
            req.sendJson(result("0001", uid.isEmpty() ? "no uid" : "unknown beacon"));
            return;
        }
        JsonObject o = new JsonObject();
        o.addProperty("uid", uid);
        o.addProperty("minor", minor);
        o.addProperty("time", System.currentTimeMillis());
        store.add("beaconInfo", "seq", o);
        req.sendJson(result("0000", "OK"));
    }

    private void premium(Req req) throws IOException {
        String uid = req.param("uid", req.param("uuid", ""));
        String yn = req.param("premiumyn", "N");
        if (uid.isEmpty()) {
            req.sendJson(result("0001", "no uid"));
            return;
        }
        synchronized (store) {
            store.record("premium", uid).addProperty("premiumyn", yn);
        }
        JsonObject o = result("0000", "OK");
        o.addProperty("premiumyn", yn);
        req.sendJson(o);
    }

    /**
     * The colour list of a product: data/ec/modifaceInfo.json holds one entry per product line (its products); the
     * answer is the line of the asked product with the asked code as its upc (the colour the try-on preselects).
     */
    private void modiface(Req req) throws IOException {
        String code = req.param("productCode", "");
        for (java.util.Map.Entry<String, JsonElement> line : store.seedObject("ec/modifaceInfo").entrySet()) {
            JsonObject o = line.getValue().getAsJsonObject();
            if (line.getKey().equals(code) || o.getAsJsonObject("products").has(code)) {
                o.addProperty("result", "0000");
                o.addProperty("upc", code);
                req.sendJson(o);
                return;
            }
        }
        req.sendJson(result("0001", "no such product"));
    }

    /** ProdInfoVO: the products of data/ec/products.json whose code is in the request's idList. */
    private void products(Req req) throws IOException {
        JsonObject body = req.jsonObject();
        JsonArray ids = body.has("idList") && body.get("idList").isJsonArray() ? body.getAsJsonArray("idList") : new JsonArray();
        JsonArray found = new JsonArray();
        synchronized (store) {
            for (JsonElement id : ids) {
                if (id.isJsonNull()) continue;
                JsonObject prod = store.find("ec/products", "code", id.getAsString());
                if (prod != null) found.add(prod.deepCopy());
            }
        }
        JsonObject status = new JsonObject();
        status.addProperty("resultCode", found.size() > 0 ? "0000" : "0001");
        status.addProperty("resultMessage", found.size() > 0 ? "OK" : "no such product");
        status.addProperty("url", "https://" + req.host + "/estore/kr/ko/p/");
        JsonObject o = new JsonObject();
        o.add("resultStatus", status);
        o.add("resultInfo", withBase(req, found));
        req.sendJson(o);
    }

    /** GET .../contentCopyAgree/{userId} reads a user's translation consent; POST [{userId,tgtLangCd,agreeFlag}] sets it. */
    private void contentCopyAgree(Req req) throws IOException {
        JsonObject status = new JsonObject();
        status.addProperty("status", "200");
        status.addProperty("message", "OK");
        JsonObject o = new JsonObject();
        o.add("statusVO", status);
        if (req.method.equals("POST")) {
            JsonElement body = req.json();
            JsonArray items = body == null ? new JsonArray() : body.isJsonArray() ? body.getAsJsonArray() : new JsonArray();
            if (body != null && body.isJsonObject()) items.add(body);
            JsonArray saved = new JsonArray();
            synchronized (store) {
                for (JsonElement item : items) {
                    if (!item.isJsonObject() || !item.getAsJsonObject().has("userId")) continue;
                    JsonObject in = item.getAsJsonObject();
                    JsonObject r = store.record("contentCopyAgree", in.get("userId").getAsString());
                    for (String k : in.keySet()) r.add(k, in.get(k));
                    saved.add(r.deepCopy());
                }
            }
            o.add("data", saved);
            if (saved.size() == 0) {
                status.addProperty("status", "400");
                status.addProperty("message", "nothing saved");
            }
        } else {
            String user = req.lastSegment();
            JsonObject r;
            synchronized (store) {
                r = store.record("contentCopyAgree", user).deepCopy();
            }
            if (!r.has("userId")) r.addProperty("userId", user);
            if (!r.has("agreeFlag")) r.addProperty("agreeFlag", "N");
            o.add("data", r);
            for (String k : r.keySet()) o.add(k, r.get(k));
        }
        req.sendJson(o);
    }

    /** Multipart upload with a "folderName" header: kept, and listed by GET /ajax/fileUpload/list. */
    private void fileUpload(Req req) throws IOException {
        JsonArray files = new JsonArray();
        for (Req.Part part : req.parts) {
            if (part.fileName == null) continue;
            Store.Upload u = store.addUpload(req.header("folderName"), part.fileName, part.contentType, part.data);
            files.add(Images.describe(req, u));
        }
        JsonObject o = result(files.size() > 0 ? "0000" : "0001", files.size() > 0 ? "OK" : "no file");
        o.add("files", files);
        if (files.size() > 0) o.add("fileUrl", files.get(0).getAsJsonObject().get("fileUrl"));
        req.sendJson(o);
    }

    /** SpotServiceInfoVO of the service a value of the posted request names (data/ec/spotServiceInfo.json, by code). */
    private void spotServiceInfo(Req req) throws IOException {
        JsonObject services = store.seedObject("ec/spotServiceInfo");
        JsonObject body = req.jsonObject();
        if (body.has("nameValuePairs") && body.get("nameValuePairs").isJsonObject()) body = body.getAsJsonObject("nameValuePairs");
        synchronized (store) {
            JsonObject saved = body.deepCopy();
            saved.addProperty("time", System.currentTimeMillis());
            store.add("spotServiceRequests", "seq", saved);
        }
        for (String k : body.keySet()) {
            JsonElement v = body.get(k);
            if (v.isJsonPrimitive() && services.has(v.getAsString())) {
                req.sendJson(services.get(v.getAsString()));
                return;
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "0001");
        req.sendJson(o);
    }

    private void webLog(Req req) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("host", req.host);
        o.addProperty("path", req.path);
        for (String k : req.params.keySet()) o.addProperty(k, req.params.get(k));
        if (req.header("Referer") != null) o.addProperty("referer", req.header("Referer"));
        store.add("weblog", "seq", o);
        req.sendText(200, "text/plain", "");
    }

    /**
     * The app-check server of AppProtect: init hands out a fresh init datum, verify refuses whatever verify data comes
     * (a licence server here always refuses).
     */
    private void appProtect(Req req) throws IOException {
        if (req.pathEndsWith("/init")) {
            req.sendText(200, "text/plain", "init-" + store.nextId("appprotect.init"));
        } else if (req.pathEndsWith("/verify")) {
            req.sendText(200, "text/plain", "FAIL|app check refused");
        } else {
            req.notFound();
        }
    }

    /**
     * A web page of the EC/TP/CS hosts: WebViews don't load pages under Robolectric, so a plain page says where it is.
     * A JSON post is an API call to an address that is no API: not found.
     */
    private void page(Req req) throws IOException {
        if (req.method.equals("POST") && req.contentType.startsWith("application/json")) {
            req.notFound();
            return;
        }
        req.sendText(200, "text/html; charset=utf-8", "<!doctype html><html><head><title>" + req.host
                + "</title></head><body><h1>" + req.host + "</h1><p>" + req.path.replace("<", "&lt;") + "</p></body></html>");
    }

    /** Test and hand use: GET /__stubserver/list/<name> prints a kept list; /__stubserver/uploads the kept files. */
    private void admin(Req req) throws IOException {
        String rest = req.path.substring("/__stubserver/".length());
        if (rest.startsWith("list/")) {
            JsonArray a = new JsonArray();
            synchronized (store) {
                for (JsonObject o : store.list(rest.substring(5))) a.add(o.deepCopy());
            }
            req.sendJson(a);
        } else if (rest.startsWith("record/")) {
            String path = rest.substring(7);
            int cut = path.lastIndexOf('/');
            synchronized (store) {
                req.sendJson(store.record(cut < 0 ? path : path.substring(0, cut), cut < 0 ? "" : path.substring(cut + 1)).deepCopy());
            }
        } else if (rest.equals("uploads")) {
            JsonArray a = new JsonArray();
            for (Store.Upload u : store.uploads()) a.add(Images.describe(req, u));
            req.sendJson(a);
        } else {
            req.notFound();
        }
    }

    // --- shapes ----------------------------------------------------------------------------------------------------

    /** ResultVO (EC and push API): the code under the names the VOs read it by. */
    static JsonObject result(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("result", code);
        o.addProperty("resultCode", code);
        o.addProperty("resultMsg", msg);
        return o;
    }

    private static JsonObject parse(String json) {
        try {
            JsonElement e = com.google.gson.JsonParser.parseString(json);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /** The device a request names: param={"device":..}, else the device field. */
    private static String device(Req req) {
        return PushApi.str(parse(req.param("param", "{}")), "device", req.param("device", ""));
    }

    /** A seed's record for the device (seeds of device-specific answers are keyed by device). */
    private static JsonObject byDevice(JsonObject seed, String device) {
        return seed.has(device) ? seed.getAsJsonObject(device) : result("0001", "unknown device");
    }

    /** Keeps only the menus of one store when the seed has some for it. */
    private static JsonObject byStore(JsonObject o, String listField, String storeCd) {
        if (storeCd == null || !o.has(listField) || !o.get(listField).isJsonArray()) return o;
        JsonArray kept = new JsonArray();
        for (JsonElement e : o.getAsJsonArray(listField)) {
            JsonObject m = e.getAsJsonObject();
            if (m.has("storeId") && storeCd.equalsIgnoreCase(m.get("storeId").getAsString())) kept.add(m);
        }
        if (kept.size() > 0) o.add(listField, kept);
        return o;
    }

    /** Seeds write image links as "{base}/images/x.png": the base is the host that was asked. */
    static <T extends JsonElement> T withBase(Req req, T e) {
        @SuppressWarnings("unchecked")
        T t = (T) com.google.gson.JsonParser.parseString(Req.GSON.toJson(e).replace("{base}", "https://" + req.host));
        return t;
    }
}
