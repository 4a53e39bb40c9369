package com.dw.data;

import android.graphics.Bitmap;

import com.dw.overlay.geo.Envelope;

/**
 * One map tile: its grid index and level, the map area it covers and its images (the background
 * and, for overlay tile layers, the overlay). The name "level_x_y" keys the tile caches.
 */
public class Tile {

	private final int xIdx;
	private final int yIdx;
	private final int level;
	private final Envelope env;
	private Bitmap img;
	private Bitmap overlayImg;

	public Tile(int xIdx, int yIdx, int level, Envelope env) {
		this.xIdx = xIdx;
		this.yIdx = yIdx;
		this.level = level;
		this.env = env;
	}

	public int getxIdx() {
		return xIdx;
	}

	public int getyIdx() {
		return yIdx;
	}

	public int getLevel() {
		return level;
	}

	public String getTileName() {
		return level + "_" + xIdx + "_" + yIdx;
	}

	public Envelope getEnv() {
		return env;
	}

	public Bitmap getImg() {
		return img;
	}

	public void setImg(Bitmap img) {
		this.img = img;
	}

	public Bitmap getOverlayImg() {
		return overlayImg;
	}

	public void setOverLayImg(Bitmap overlayImg) {
		this.overlayImg = overlayImg;
	}
}
