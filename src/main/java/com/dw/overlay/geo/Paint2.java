/*
 * A Paint that also carries a second Paint for edge lines, which callers set and read.
 */
package com.dw.overlay.geo;

import android.graphics.Paint;

public class Paint2 extends Paint{
	Paint linePaint=null;
	
	/**
	 * 设置边线用的Paint
	 */
	public void setLinePaint(Paint p){
		linePaint=p;
	}
	
	public Paint getLinePaint(){
		return linePaint;
	}
}
