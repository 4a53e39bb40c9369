/*
 * Integer codes naming map gestures, with NONE as zero.
 */
package com.dw.view;

public interface MapCommand {
	static final int NONE = 0;
	static final int ZOOM_IN = 1;
	static final int ZOOM_OUT = 2;
	static final int PAN = 3;
	static final int ROTATE = 4;
}
