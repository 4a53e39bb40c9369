// Part of the back-end stand-in (see StubServer): one request with its fields (query, form, JSON body, multipart parts)
// read once, and the ways to answer it.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The constructor reads the whole body and collects every field at once. Query fields come first,
 * then fields from a urlencoded body, so a later put with the same name replaces an earlier one. A
 * multipart part without a filename is also added as a field. The JSON body is parsed only when
 * first asked for, and the result is cached. Every answer sets "Connection: close", and a HEAD
 * request or an empty payload gets its headers with no body.
 */
final class Req {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** One part of a multipart body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    final HttpExchange ex;
    final String method;
    final String host;
    final String path;
    final byte[] body;
    final String contentType;
    /** Query and form fields, the form's winning where both name one. */
    final Map<String, String> params = new LinkedHashMap<>();
    final List<Part> parts = new ArrayList<>();
    private JsonElement json;

    Req(HttpExchange ex) throws IOException {
        this.ex = ex;
        this.method = ex.getRequestMethod();
        String h = ex.getRequestHeaders().getFirst("Host");
        if (h == null) h = "";
        int colon = h.lastIndexOf(':');
        this.host = (colon > 0 && h.indexOf(']') < colon ? h.substring(0, colon) : h).toLowerCase();
        this.path = ex.getRequestURI().getRawPath() == null ? "/" : ex.getRequestURI().getPath();
        this.body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        this.contentType = ct == null ? "" : ct;
        parseForm(ex.getRequestURI().getRawQuery());
        if (contentType.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8));
        } else if (contentType.startsWith("multipart/")) {
            parseMultipart();
        }
    }

    String header(String name) {
        return ex.getRequestHeaders().getFirst(name);
    }

    String param(String name) {
        return params.get(name);
    }

    String param(String name, String def) {
        String v = params.get(name);
        return v == null || v.isEmpty() ? def : v;
    }

    int intParam(String name, int def) {
        try {
            return Integer.parseInt(param(name, String.valueOf(def)).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String bodyText() {
        return new String(body, StandardCharsets.UTF_8);
    }

    /** The body read as JSON (object or array), or null when it is none. */
    JsonElement json() {
        if (json == null && body.length > 0) {
            try {
                json = JsonParser.parseString(bodyText());
            } catch (RuntimeException e) {
                json = null;
            }
        }
        return json;
    }

    /** The body as a JSON object (an empty one when it is none). */
    JsonObject jsonObject() {
        JsonElement e = json();
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    boolean pathEndsWith(String suffix) {
        String p = path.endsWith("/") && path.length() > 1 ? path.substring(0, path.length() - 1) : path;
        return p.endsWith(suffix);
    }

    /** Last non-empty segment of the path. */
    String lastSegment() {
        String[] s = path.split("/");
        for (int i = s.length - 1; i >= 0; i--) if (!s[i].isEmpty()) return s[i];
        return "";
    }

    // --- answers ---------------------------------------------------------------------------------------------------

    void sendJson(Object o) throws IOException {
        sendJson(200, o);
    }

    void sendJson(int status, Object o) throws IOException {
        String s = o instanceof String ? (String) o : o instanceof JsonElement ? GSON.toJson((JsonElement) o) : GSON.toJson(o);
        sendText(status, "application/json; charset=utf-8", s);
    }

    void sendText(int status, String type, String text) throws IOException {
        sendBytes(status, type, text.getBytes(StandardCharsets.UTF_8));
    }

    void sendBytes(int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.getResponseHeaders().set("Connection", "close");
        if (method.equals("HEAD")) {
            ex.sendResponseHeaders(status, -1);
            return;
        }
        ex.sendResponseHeaders(status, data.length == 0 ? -1 : data.length);
        if (data.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(data);
            }
        }
    }

    void notFound() throws IOException {
        sendText(404, "text/plain", "not found: " + host + path);
    }

    // --- body parsing ----------------------------------------------------------------------------------------------

    private void parseForm(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            try {
                params.put(URLDecoder.decode(k, "UTF-8"), URLDecoder.decode(v, "UTF-8"));
            } catch (IllegalArgumentException | java.io.UnsupportedEncodingException e) {
                params.put(k, v);
            }
        }
    }

    private void parseMultipart() {
        int b = contentType.indexOf("boundary=");
        if (b < 0) return;
        String boundary = contentType.substring(b + 9).replace("\"", "");
        int semi = boundary.indexOf(';');
        if (semi >= 0) boundary = boundary.substring(0, semi);
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delim, 0);
        while (pos >= 0) {
            int start = pos + delim.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0) break;
            int next = indexOf(body, delim, headerEnd + 4);
            if (next < 0) break;
            Part p = new Part();
            for (String line : new String(body, start, headerEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.fileName = attr(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            int end = next - 2; // CRLF before the delimiter
            p.data = new byte[Math.max(0, end - (headerEnd + 4))];
            System.arraycopy(body, headerEnd + 4, p.data, 0, p.data.length);
            parts.add(p);
            if (p.fileName == null && p.name != null) params.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            pos = next;
        }
    }

    private static String attr(String line, String name) {
        String key = name + "=\"";
        int i = line.indexOf("; " + key);
        if (i < 0) i = line.indexOf(";" + key);
        if (i < 0) return null;
        int s = line.indexOf(key, i) + key.length();
        int e = line.indexOf('"', s);
        return e < 0 ? line.substring(s) : line.substring(s, e);
    }

    private static int indexOf(byte[] data, byte[] pat, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pat.length; i++) {
            for (int j = 0; j < pat.length; j++) if (data[i + j] != pat[j]) continue outer;
            return i;
        }
        return -1;
    }

    static byte[] readAll(java.io.InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
