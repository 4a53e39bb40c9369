package com.selnevio.protocol.freegis2;

public class GeoCondition {

	/**
	 * Nothing here requires exactly one of circle, mbr or point. Any combination, including none,
	 * may be set, and spatialOp is not checked against them.
	 */
	protected SpatialOperation spatialOp;
	protected Circle circle;
	protected Mbr mbr;
	/**
	 * This is kept as plain text, and no format is parsed or checked here.
	 */
	protected String point;

	/**
	 * @return {@link SpatialOperation}
	 */
	public SpatialOperation getSpatialOp() {
		return spatialOp;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link SpatialOperation}
	 */
	public void setSpatialOp(SpatialOperation value) {
		this.spatialOp = value;
	}

	/**
	 * @return {@link Circle}
	 */
	public Circle getCircle() {
		return circle;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link Circle}
	 */
	public void setCircle(Circle value) {
		this.circle = value;
	}

	/**
	 * @return {@link Mbr}
	 */
	public Mbr getMbr() {
		return mbr;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link Mbr}
	 */
	public void setMbr(Mbr value) {
		this.mbr = value;
	}

	/**
	 * @return {@link String}
	 */
	public String getPoint() {
		return point;
	}

	/**
	 * @param value
	 *      allowed object is
	 *      {@link String}
	 */
	public void setPoint(String value) {
		this.point = value;
	}

}
