package com.melrorix.dfs.ec.common.protocol.network;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Runs the in-house layer's requests. One handler per cache folder; {@link #addRequest} runs the request at once on
 * the caller's thread, so its answer can be read as soon as it returns.
 */
public class URLRequestHandler {
	private static final Map<String, URLRequestHandler> HANDLERS = new HashMap<>();

	private final String cacheDir;
	private Context context;

	private URLRequestHandler(String cacheDir) {
		this.cacheDir = cacheDir;
	}

	public static synchronized URLRequestHandler getHandler(String cacheDir) {
		URLRequestHandler handler = HANDLERS.get(cacheDir);
		if (handler == null) {
			handler = new URLRequestHandler(cacheDir);
			HANDLERS.put(cacheDir, handler);
		}
		return handler;
	}

	public void setContext(Context context) {
		this.context = context == null ? null : context.getApplicationContext();
	}

	public String getCacheDir() {
		return cacheDir;
	}

	public void addRequest(SimpleRequest request) throws RequestException {
		request.execute(context);
	}
}
