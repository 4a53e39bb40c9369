// Part of the back-end stand-in (see StubServer): the images the answers name (data/img/<name>), the map SDK's tiles
// (one plain tile, data/img/tile.png, for every tile address; any other image path is not found) and the files the app
// uploaded (/upload/files/<id>/<name>).
package stubserver;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Locale;

final class Images {

    private Images() {
    }

    static boolean isImagePath(String path) {
        String p = path.toLowerCase(Locale.ROOT);
        return p.endsWith(".png") || p.endsWith(".jpg") || p.endsWith(".jpeg") || p.endsWith(".gif")
                || p.endsWith(".webp") || p.startsWith("/upload/files/");
    }

    /**
     * A map tile's address, as the map SDK builds it (TileLayer.getTileUrlPath): level-1/x/1000/x%1000/y/1000/level-1_x_y.png
     * or level/x/50/y/50/x_y.png. Every tile is the same plain one (data/img/tile.png).
     */
    static boolean isTile(String path) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile(".*/(\\d+)/(\\d+)/(\\d+)/(\\d+)/(\\d+)_(\\d+)_(\\d+)\\.png").matcher(path);
        if (m.matches()) {
            long[] n = new long[8];
            for (int i = 1; i <= 7; i++) n[i] = Long.parseLong(m.group(i));
            return n[1] == n[5] && n[2] == n[6] / 1000 && n[3] == n[6] % 1000 && n[4] == n[7] / 1000;
        }
        m = java.util.regex.Pattern.compile(".*/(\\d+)/(\\d+)/(\\d+)/(\\d+)_(\\d+)\\.png").matcher(path);
        return m.matches() && Long.parseLong(m.group(2)) == Long.parseLong(m.group(4)) / 50
                && Long.parseLong(m.group(3)) == Long.parseLong(m.group(5)) / 50;
    }

    static void serve(Store store, Req req) throws IOException {
        if (req.path.startsWith("/upload/files/")) {
            String[] f = req.path.substring("/upload/files/".length()).split("/");
            Store.Upload u = null;
            try {
                u = store.upload(Long.parseLong(f[0]));
            } catch (NumberFormatException ignored) {
                // not an upload id
            }
            if (u == null) {
                req.notFound();
            } else {
                req.sendBytes(200, u.contentType == null ? "application/octet-stream" : u.contentType, u.data);
            }
            return;
        }
        String name = req.lastSegment();
        String lower = name.toLowerCase(Locale.ROOT);
        String type = lower.endsWith(".png") ? "image/png" : lower.endsWith(".gif") ? "image/gif" : "image/jpeg";
        byte[] data = store.file("img/" + (isTile(req.path) ? "tile.png" : name));
        if (data == null) {
            req.notFound();
            return;
        }
        req.sendBytes(200, type, data);
    }

    /** How an upload is told back to the app and to tests. */
    static JsonObject describe(Req req, Store.Upload u) {
        JsonObject o = new JsonObject();
        o.addProperty("fileId", String.valueOf(u.id));
        o.addProperty("fileName", u.name);
        o.addProperty("folderName", u.folder);
        o.addProperty("fileSize", String.valueOf(u.data.length));
        o.addProperty("mimeType", u.contentType);
        o.addProperty("fileUrl", "https://" + req.host + "/upload/files/" + u.id + "/" + u.name);
        return o;
    }
}
