/*
 * Stores a mutable x/y pair, compares two pairs exactly, and measures straight-line distance
 * truncated to two decimal places.
 */
package com.dw.overlay.geo;

/**
 * 点的坐标，记录点的坐标值和计算距离
 */
public class Coordinate {

	private double x, y;

	public Coordinate() {

	}

	public Coordinate(double x, double y) {
		this.setX(x);
		this.setY(y);
	}

	public double getX() {
		return x;
	}

	public void setX(double x) {
		this.x = x;
	}

	public double getY() {
		return y;
	}

	public void setY(double y) {
		this.y = y;
	}

	public void setXY(double x, double y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * 两点间距离
	 * @param otherCd
	 * @return 两点之间的距离
	 */
	public double distance(Coordinate otherCd) {
		double deltaX = x - otherCd.x;
		double deltaY = y - otherCd.y;
		double dis = 0;
		try {
			// Both deltas are rounded only when each one exceeds the square root of
			// Double.MAX_VALUE; a caught ArithmeticException makes the method return 0.
			if (Math.abs(deltaX) > Math.sqrt(Double.MAX_VALUE)  && Math.abs(deltaY) > Math.sqrt(Double.MAX_VALUE)) {
				deltaX = Math.round(deltaX);
				deltaY = Math.round(deltaY);
			}
			double value = Math.pow(deltaX, 2) + Math.pow(deltaY, 2);
			dis = Math.sqrt(value);
		} catch (ArithmeticException e) {
			return 0;
		}
		// 取两位小数
		double frac = (int) (dis * 100) % 100 / 100.0;
		// Truncates rather than rounds: 5.6789 gives (int)567.89 = 567, 567 % 100 = 67, so frac is
		// 0.67 and the result is 5.67.
		dis = (int) dis + frac;
		return dis;
	}

    /**
     * Exact double comparison, so values that differ only by rounding error count as unequal; a
     * null argument throws NullPointerException.
     */
    public boolean equal(Coordinate coord) {
        return this.x == coord.x && this.y == coord.y;
    }
}
