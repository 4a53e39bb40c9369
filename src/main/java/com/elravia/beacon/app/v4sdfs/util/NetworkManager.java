package com.elravia.beacon.app.v4sdfs.util;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * HTTP GET of a map server request (the JSON request travels in the query). Characters a URL may
 * not carry as they are (quotes, braces, spaces, non-ASCII) are percent-encoded first; the body is
 * returned as UTF-8 text. A status other than 200 throws.
 */
public class NetworkManager {

	public static String getResponse(String url) throws Exception {
		HttpURLConnection http = (HttpURLConnection) new URL(encodeIllegal(url)).openConnection();
		http.setConnectTimeout(10000);
		http.setReadTimeout(20000);
		try {
			int code = http.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK) {
				throw new Exception("HTTP " + code + " " + url);
			}
			InputStream in = http.getInputStream();
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			for (int n; (n = in.read(buf)) > 0;) {
				out.write(buf, 0, n);
			}
			in.close();
			return out.toString("UTF-8");
		} finally {
			http.disconnect();
		}
	}

	private static String encodeIllegal(String url) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes("UTF-8")) {
			int c = b & 0xff;
			if (c <= 0x20 || c >= 0x7f || "\"<>\\^`{|}".indexOf(c) >= 0) {
				sb.append('%').append(String.format("%02X", c));
			} else {
				sb.append((char) c);
			}
		}
		return sb.toString();
	}
}
