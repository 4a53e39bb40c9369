/*
 * Callback for download outcomes, where SUCCESS is 0 and TIME_OUT is -1.
 */
package com.dw.event;

public interface DownLoadListener {
	public static  int TIME_OUT = -1;
	public static  int SUCCESS = 0;
	public boolean status(int status, int promise);
}
