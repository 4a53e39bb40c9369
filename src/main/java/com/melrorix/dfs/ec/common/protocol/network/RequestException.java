package com.melrorix.dfs.ec.common.protocol.network;

/**
 * A request that could not be made or got no answer: a code (the HTTP status, or -1 when the connection failed) and
 * the reason.
 */
public class RequestException extends Exception {
	private final int code;

	public RequestException(int code, String message) {
		super(message);
		this.code = code;
	}

	public RequestException(int code, String message, Throwable cause) {
		super(message, cause);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
