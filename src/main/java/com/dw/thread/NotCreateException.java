package com.dw.thread;

/**
 * <pre>
 * 서버 전송을 위한  스레드 풀 생성하기 위한 에러 출력
 * 사용자는 여기서 발생하지 않을것
 * </pre>
 * 
 */
public class NotCreateException extends Exception {
	/**
	 * Uses a fixed message when no detail is given.
	 */
	public NotCreateException() {
		super("Not Create Exception");
	}

	public NotCreateException(String aType) {
		super(aType);
	}
}
