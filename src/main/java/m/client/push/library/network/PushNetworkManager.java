/*
 * Posts a URL-encoded form to a given address and returns the response body as UTF-8 text. The
 * parameters are first encoded into one byte array so the exact length can be declared before
 * streaming. Then the status is checked and the body read, and the connection is disconnected on
 * return and on every exception.
 */
package m.client.push.library.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** HTTP client of the receiver server: a form POST (UTF-8) whose answer body comes back as text. */
public class PushNetworkManager {

    /**
     * Milliseconds, applied to both the connect and the read timeout of each later post.
     */
    private int timeout = 10000;

    public PushNetworkManager() {
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public String post(String url, Map<String, String> params, Context context) throws IOException {
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (body.length() > 0) {
                body.append('&');
            }
            // A null value is sent as an empty field, e.g. {"A": "x y", "B": null} gives
            // "A=x+y&B=", with pair order following the map's iteration.
            body.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
        }
        byte[] form = body.toString().getBytes(StandardCharsets.UTF_8);

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // Declaring the byte count streams the body unbuffered and requires exactly
            // form.length bytes to be written.
            conn.setFixedLengthStreamingMode(form.length);
            try (OutputStream out = conn.getOutputStream()) {
                out.write(form);
            }
            int code = conn.getResponseCode();
            // Only 200 counts as success; any other code, other 2xx included, becomes an
            // IOException naming code and URL, and no body is read.
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " " + url);
            }
            try (InputStream in = conn.getInputStream()) {
                ByteArrayOutputStream buf = new ByteArrayOutputStream();
                byte[] b = new byte[4096];
                int n;
                while ((n = in.read(b)) > 0) {
                    buf.write(b, 0, n);
                }
                // Bytes are collected first and decoded once, so a multi-byte character split
                // across reads stays intact.
                return buf.toString("UTF-8");
            }
        } finally {
            conn.disconnect();
        }
    }
}
