/*
 * Keeps a table of per-level scale values plus the current zoom level and that level's value in
 * pixelPerMeter. addScale and addScale2 register levels and widen minLevel and maxLevel. zoomIn
 * and zoomOut step one level within that range and reload pixelPerMeter from scales. adjustRatio
 * rebuilds scales from originScales, which it never changes.
 */
package com.dw.view;

import java.util.HashMap;
import java.util.Iterator;

public class Scale{
	/**
	 * Starts at -1; only zoomIn, zoomOut or direct assignment change it.
	 */
	public int level = -1;
	public double pixelPerMeter = -1;
	
	/**
	 * These extreme starting values make the first addScale set both bounds to its level.
	 */
	public int maxLevel = Integer.MIN_VALUE;
	public int minLevel = Integer.MAX_VALUE;
	
	public HashMap scales = new HashMap();	// level 순서대로 배율
	public HashMap originScales = new HashMap();	// level 순서대로 배율

	/**
	 * Copied by clone but not read by any method here.
	 */
	public double forceRatio = 0;

	public Scale(){}

	public double getScaleRatio( int level ) {
		Double d = (Double)scales.get( level );
		return d == null ? -1 : d.doubleValue();
	}

	protected void zoomIn() {
		if ( level != maxLevel ){
			// The stepped level is looked up directly, so unboxing throws if that level has no
			// entry.
			level++;
			pixelPerMeter = (Double)scales.get(level);
		}
	}

	protected void zoomOut() {
		if ( level != minLevel ){
			level--;
			pixelPerMeter = (Double)scales.get(level);
		}
	}

	public void addScale( int level, double pixPerMeter ){
		if ( maxLevel < level )
			maxLevel = level;
		if ( minLevel > level )
			minLevel = level;

		// Stores the reciprocal: addScale(3, 4.0) records 0.25 for level 3, while addScale2 stores
		// the given value unchanged.
		originScales.put( level, 1 / pixPerMeter );
		scales.put( level, 1 / pixPerMeter );
	}

	public void addScale2( int level, double pixPerMeter ){
	    if ( maxLevel < level )
	        maxLevel = level;
	    if ( minLevel > level )
	        minLevel = level;

	    originScales.put( level, pixPerMeter );
	    scales.put( level, pixPerMeter );
	}

	protected boolean isMaxLevel(){
		return level == maxLevel;
	}

	protected boolean isMinLevel(){
		return level == minLevel;
	}

	protected void adjustRatio( double ratio ){
		HashMap m = new HashMap();
		Iterator itr = originScales.keySet().iterator();
		while ( itr.hasNext() ){
			Integer key = (Integer)itr.next();
			Double value = (Double)originScales.get( key );

			// Divides the registered value, not the current one: with 0.25 registered, ratio 2
			// gives 0.125, and a second call with ratio 2 still gives 0.125.
			m.put( key, new Double( value.doubleValue() / ratio ) );
			if ( key.intValue() == level )
				pixelPerMeter = value.doubleValue() / ratio;
		}

		scales = m;
	}

	/**
	 * Copies the entries into fresh maps, so a later put or adjustRatio on one object leaves the
	 * other's maps unchanged.
	 */
	public Scale clone(){
		Scale clonedScale = new Scale();
		clonedScale.level = this.level;
		clonedScale.maxLevel = this.maxLevel;
		clonedScale.minLevel = this.minLevel;
		clonedScale.pixelPerMeter = this.pixelPerMeter;
		clonedScale.forceRatio = this.forceRatio;
		Iterator itr = scales.keySet().iterator();
		while ( itr.hasNext() ){
			Object key = itr.next();
			Double value = (Double)scales.get( key );
			clonedScale.scales.put(key, value);
		}
		itr = originScales.keySet().iterator();
		while ( itr.hasNext() ){
			Object key = itr.next();
			Double value = (Double)originScales.get( key );
			clonedScale.originScales.put(key, value);
		}
		return clonedScale;
	}
}
