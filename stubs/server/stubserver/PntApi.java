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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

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
                JsonElement data = all.get(uuid);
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

    /**
     * Dawul map server: ?req={"header":{..},"body":{..}}; the answer keeps the header and answers the body from the kept
     * data of its service: INDOOR_MAP the kept map of the asked id (buildings 6202 and 1022); EXTENSION_SEARCH the kept
     * features of the asked content (contentName) that meet every condition field (a value ending in * matches the
     * start) and lie in the condition circle, nearest the sort point first; SHORTEST_PATH the shortest way over the kept walkways.
     */
    private void dawul(Req req) throws IOException {
        JsonObject in;
        try {
            JsonElement e = JsonParser.parseString(req.param("req", "{}"));
            in = e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (RuntimeException e) {
            in = new JsonObject();
        }
        JsonObject header = in.has("header") && in.get("header").isJsonObject() ? in.getAsJsonObject("header") : new JsonObject();
        JsonObject body = obj(in, "body");
        JsonObject all = store.seedObject("pnt/dwservice");
        String service = "";
        for (String k : header.keySet()) {
            if (header.get(k).isJsonPrimitive() && all.has(header.get(k).getAsString())) service = header.get(k).getAsString();
        }
        JsonElement answer = all.has(service) ? all.get(service) : new JsonObject();
        if (service.equals("INDOOR_MAP")) {
            answer = obj(answer.getAsJsonObject(), str(body, "indoorMapId"));
        } else if (service.equals("EXTENSION_SEARCH")) {
            answer = search(answer.getAsJsonObject(), body);
        } else if (service.equals("SHORTEST_PATH")) {
            answer = shortestPath(answer.getAsJsonObject(), body);
        }
        JsonObject o = new JsonObject();
        o.add("header", header);
        o.add("body", answer);
        req.sendJson(o);
    }

    private static JsonObject search(JsonObject kept, JsonObject body) {
        JsonObject cond = obj(body, "conditions");
        JsonObject circle = obj(obj(cond, "geometry"), "circle");
        JsonElement content = kept.get(str(body, "contentName"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : content != null && content.isJsonArray() ? content.getAsJsonArray() : new JsonArray()) {
            JsonObject f = e.getAsJsonObject();
            boolean match = true;
            for (JsonElement c : cond.has("field") ? cond.getAsJsonArray("field") : new JsonArray()) {
                String want = str(c.getAsJsonObject(), "value");
                String have = str(f.getAsJsonObject("properties"), str(c.getAsJsonObject(), "name"));
                match &= want.endsWith("*") ? have.startsWith(want.substring(0, want.length() - 1)) : have.equals(want);
            }
            if (circle.has("radius")) {
                double[] p = point(f);
                match &= Math.hypot(p[0] - circle.get("x").getAsDouble(), p[1] - circle.get("y").getAsDouble()) <= circle.get("radius").getAsDouble();
            }
            if (match) found.add(f);
        }
        String[] sort = str(obj(body, "sorts"), "point").split(",");
        if (sort.length == 2) {
            double sx = Double.parseDouble(sort[0]), sy = Double.parseDouble(sort[1]);
            found.sort(Comparator.comparingDouble(f -> Math.hypot(point(f)[0] - sx, point(f)[1] - sy)));
        }
        JsonArray features = new JsonArray();
        found.forEach(features::add);
        return geojson(features);
    }

    /**
     * SHORTEST_PATH: the kept walkways are nodes (floor, x, y and the name of the place there) and links between them (a
     * link between floors is a lift or escalator). The asked start and end points join the nearest node of their floor;
     * the way is found by Dijkstra and answered as one LineString a leg between turns, with its floor, its length in
     * metres, the place it ends at (crossguide) and the turn there clockwise in tens of degrees (rotate). A point on a
     * floor without walkways, or no way between them, gets an empty body.
     */
    private static JsonObject shortestPath(JsonObject kept, JsonObject body) {
        JsonArray nodes = kept.getAsJsonArray("nodes");
        double[] from = place(obj(body, "startPoint")), to = place(obj(body, "endPoint"));
        int a = nearest(nodes, from), b = nearest(nodes, to), n = nodes.size();
        if (a < 0 || b < 0) return new JsonObject();
        double[] dist = new double[n];
        int[] prev = new int[n];
        boolean[] done = new boolean[n];
        Arrays.fill(dist, Double.MAX_VALUE);
        dist[a] = 0;
        for (int u = a; u >= 0 && !done[b]; ) {
            done[u] = true;
            for (JsonElement l : kept.getAsJsonArray("links")) {
                int p = index(nodes, l.getAsJsonArray().get(0).getAsString()), q = index(nodes, l.getAsJsonArray().get(1).getAsString());
                int v = p == u ? q : q == u ? p : -1;
                double d = v < 0 ? 0 : dist[u] + Math.hypot(node(nodes, u)[0] - node(nodes, v)[0], node(nodes, u)[1] - node(nodes, v)[1]);
                if (v >= 0 && d < dist[v]) {
                    dist[v] = d;
                    prev[v] = u;
                }
            }
            u = -1;
            for (int i = 0; i < n; i++) {
                if (!done[i] && dist[i] < Double.MAX_VALUE && (u < 0 || dist[i] < dist[u])) u = i;
            }
        }
        if (dist[b] == Double.MAX_VALUE) return new JsonObject();
        List<double[]> way = new ArrayList<>();
        List<String> names = new ArrayList<>();
        way.add(to);
        names.add("");
        for (int v = b; ; v = prev[v]) {
            way.add(0, node(nodes, v));
            names.add(0, str(nodes.get(v).getAsJsonObject(), "guide"));
            if (v == a) break;
        }
        way.add(0, from);
        names.add(0, "");
        for (int i = way.size() - 1; i > 0; i--) {
            if (Arrays.equals(way.get(i), way.get(i - 1))) {
                // a point on a node: the node stays
                int gone = names.get(i).isEmpty() ? i : i - 1;
                way.remove(gone);
                names.remove(gone);
            }
        }
        JsonArray features = new JsonArray();
        int start = 0;
        for (int i = 1; i < way.size(); i++) {
            boolean last = i == way.size() - 1, climb = !last && way.get(i + 1)[2] != way.get(i)[2];
            double[] p = way.get(i - 1), c = way.get(i);
            long rotate = 0;
            if (!last && !climb) {
                double[] q = way.get(i + 1);
                double turn = Math.toDegrees(Math.atan2(q[0] - c[0], q[1] - c[1]) - Math.atan2(c[0] - p[0], c[1] - p[1]));
                rotate = Math.floorMod(Math.round(turn / 10), 36);
            }
            if (last || climb || rotate != 0) {
                JsonArray line = new JsonArray();
                double length = 0;
                for (int k = start; k <= i; k++) {
                    JsonArray xy = new JsonArray();
                    xy.add(way.get(k)[0]);
                    xy.add(way.get(k)[1]);
                    line.add(xy);
                    if (k > start) length += Math.hypot(way.get(k)[0] - way.get(k - 1)[0], way.get(k)[1] - way.get(k - 1)[1]);
                }
                JsonObject geometry = new JsonObject();
                geometry.addProperty("type", "LineString");
                geometry.add("coordinates", line);
                JsonObject props = new JsonObject();
                props.addProperty("distance", Math.round(length));
                props.addProperty("crossguide", names.get(i));
                props.addProperty("rotate", String.valueOf(rotate));
                props.addProperty("floor", String.valueOf((int) c[2]));
                props.addProperty("noticeguide", "");
                props.addProperty("type", "0");
                props.addProperty("crosscnt", "0");
                JsonObject f = new JsonObject();
                f.addProperty("type", "Feature");
                f.addProperty("id", String.valueOf(features.size()));
                f.add("geometry", geometry);
                f.add("properties", props);
                features.add(f);
                start = climb ? ++i : i;
            }
        }
        return geojson(features);
    }

    private static JsonObject geojson(JsonArray features) {
        JsonObject geo = new JsonObject();
        geo.addProperty("type", "FeatureCollection");
        geo.add("features", features);
        JsonObject o = new JsonObject();
        o.add("geojson", geo);
        return o;
    }

    /** A point's x and y; the first corner of a line or polygon. */
    private static double[] point(JsonObject feature) {
        JsonArray c = feature.getAsJsonObject("geometry").getAsJsonArray("coordinates");
        while (c.get(0).isJsonArray()) c = c.get(0).getAsJsonArray();
        return new double[] {c.get(0).getAsDouble(), c.get(1).getAsDouble()};
    }

    /** {"floor":3,"coordinate":"x,y"} as x, y, floor. */
    private static double[] place(JsonObject p) {
        String[] xy = str(p, "coordinate").split(",");
        return xy.length == 2 && p.has("floor")
                ? new double[] {Double.parseDouble(xy[0]), Double.parseDouble(xy[1]), p.get("floor").getAsDouble()} : null;
    }

    private static double[] node(JsonArray nodes, int i) {
        JsonObject o = nodes.get(i).getAsJsonObject();
        return new double[] {o.get("x").getAsDouble(), o.get("y").getAsDouble(), o.get("floor").getAsDouble()};
    }

    private static int index(JsonArray nodes, String id) {
        for (int i = 0; i < nodes.size(); i++) {
            if (str(nodes.get(i).getAsJsonObject(), "id").equals(id)) return i;
        }
        return -1;
    }

    /** The node of the point's floor nearest to it, or -1. */
    private static int nearest(JsonArray nodes, double[] p) {
        int best = -1;
        for (int i = 0; p != null && i < nodes.size(); i++) {
            double[] c = node(nodes, i);
            if (c[2] == p[2] && (best < 0 || Math.hypot(c[0] - p[0], c[1] - p[1]) < Math.hypot(node(nodes, best)[0] - p[0], node(nodes, best)[1] - p[1]))) best = i;
        }
        return best;
    }

    private static JsonObject obj(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonObject() ? o.getAsJsonObject(key) : new JsonObject();
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && o.get(key).isJsonPrimitive() ? o.get(key).getAsString() : "";
    }
}
