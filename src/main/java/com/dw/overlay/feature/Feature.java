/*
 * Holds one feature as public fields: an id string, its Geometry, and an untyped map of attribute
 * values.
 */
package com.dw.overlay.feature;

import com.dw.overlay.geo.Geometry;

import java.util.HashMap;

/**
 * 一个Feature 
 */
public class Feature {

	public String id;
	public Geometry geo;
	public HashMap attrs;
}
