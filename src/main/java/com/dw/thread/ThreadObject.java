package com.dw.thread;

/**
 * <pre>
 * ThreadObject
 * 사용자는사용 할필요 없음
 * </pre>
 * 
 */
public abstract class ThreadObject {
	/**
	 * Subclasses report setup failure through NotCreateException.
	 */
	public abstract void create() throws NotCreateException;

	public abstract void waitThread();

	public abstract void notifyThread();

	public abstract void destroy();
}
