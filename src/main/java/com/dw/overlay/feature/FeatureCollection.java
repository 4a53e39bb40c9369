/*
 * Groups features under a name; the features list is left null until a caller assigns one.
 */
package com.dw.overlay.feature;

import java.util.ArrayList;

/**
 * 一组Feature ，就相当于一个shp文件
 */
public class FeatureCollection {
	public String name;

	public void setName(String str) {
		name = str;
	}

	public ArrayList<Feature> features;
}
