// Part of the back-end stand-in (see StubServer): what it holds while it runs. Lists start from the seed files in
// stubs/server/data/<name>.json and grow with what the app posts; records are kept by key (a device's uuid, a user's
// id); uploads are kept with their bytes. Nothing is written back to the seed files.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {

    /** A file the app sent, kept with its bytes. */
    static final class Upload {
        long id;
        String folder;
        String name;
        String contentType;
        byte[] data;
    }

    final File dataDir;
    private final Map<String, List<JsonObject>> lists = new HashMap<>();
    private final Map<String, Map<String, JsonObject>> records = new HashMap<>();
    private final Map<String, Long> seqs = new HashMap<>();
    private final List<Upload> uploads = new ArrayList<>();

    Store(File dataDir) {
        this.dataDir = dataDir;
    }

    /** A fresh copy of data/<name>.json, or null when there is no such file. */
    synchronized JsonElement seed(String name) {
        File f = new File(dataDir, name + ".json");
        if (!f.isFile()) return null;
        try {
            return JsonParser.parseString(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    /** A seed object (an empty one when the file is missing). */
    JsonObject seedObject(String name) {
        JsonElement e = seed(name);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The live list <name>: the seed array at first, then what was added. Callers lock the store while they use it. */
    synchronized List<JsonObject> list(String name) {
        List<JsonObject> l = lists.get(name);
        if (l == null) {
            l = new ArrayList<>();
            JsonElement e = seed(name);
            if (e != null && e.isJsonArray()) {
                for (JsonElement item : e.getAsJsonArray()) l.add(item.getAsJsonObject());
            }
            lists.put(name, l);
        }
        return l;
    }

    /** Appends a record to list <name>, giving it the next id under idField (when idField is not null). */
    synchronized JsonObject add(String name, String idField, JsonObject o) {
        List<JsonObject> l = list(name);
        if (idField != null) {
            long max = 0;
            for (JsonObject x : l) {
                try {
                    if (x.has(idField)) max = Math.max(max, Long.parseLong(x.get(idField).getAsString()));
                } catch (NumberFormatException ignored) {
                    // not a number id
                }
            }
            o.addProperty(idField, String.valueOf(max + 1));
        }
        l.add(o);
        return o;
    }

    /** The first record of list <name> whose field equals value, or null. */
    synchronized JsonObject find(String name, String field, String value) {
        for (JsonObject o : list(name)) {
            if (o.has(field) && !o.get(field).isJsonNull() && o.get(field).getAsString().equals(value)) return o;
        }
        return null;
    }

    /** One page (1-based) of list <name>. */
    synchronized JsonArray page(String name, int page, int size) {
        List<JsonObject> l = list(name);
        JsonArray a = new JsonArray();
        int from = Math.max(0, (page - 1) * size);
        for (int i = from; i < Math.min(l.size(), from + size); i++) a.add(l.get(i).deepCopy());
        return a;
    }

    /** The record kept under key in table (made from data/<table>.json's entry for key at first use). */
    synchronized JsonObject record(String table, String key) {
        Map<String, JsonObject> t = records.computeIfAbsent(table, k -> new LinkedHashMap<>());
        JsonObject r = t.get(key);
        if (r == null) {
            JsonObject seed = seedObject(table);
            r = seed.has(key) && seed.get(key).isJsonObject() ? seed.getAsJsonObject(key).deepCopy() : new JsonObject();
            t.put(key, r);
        }
        return r;
    }

    /** Whether table keeps a record under key (given by the seed or made since). */
    synchronized boolean hasRecord(String table, String key) {
        return records.containsKey(table) && records.get(table).containsKey(key) || seedObject(table).has(key);
    }

    /** The next number of counter name, starting at 1. */
    synchronized long nextId(String name) {
        long n = seqs.getOrDefault(name, 0L) + 1;
        seqs.put(name, n);
        return n;
    }

    synchronized Upload addUpload(String folder, String name, String contentType, byte[] data) {
        Upload u = new Upload();
        u.id = nextId("upload");
        u.folder = folder;
        u.name = name;
        u.contentType = contentType;
        u.data = data;
        uploads.add(u);
        return u;
    }

    synchronized List<Upload> uploads() {
        return new ArrayList<>(uploads);
    }

    synchronized Upload upload(long id) {
        for (Upload u : uploads) if (u.id == id) return u;
        return null;
    }

    /** A file under data/ (images), or null. */
    byte[] file(String rel) {
        File f = new File(dataDir, rel);
        try {
            return f.isFile() && f.getCanonicalPath().startsWith(dataDir.getCanonicalPath()) ? Files.readAllBytes(f.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }
}
