package com.melrorix.dfs.ec.common.protocol;

/**
 * A request that reached the server but whose answer was a failure (or could not be read): the answer's result code
 * and message.
 */
public class POSTException extends Exception {
	private final String code;

	public POSTException(String code, String message) {
		super(message);
		this.code = code;
	}

	public String getCode() {
		return code;
	}
}
