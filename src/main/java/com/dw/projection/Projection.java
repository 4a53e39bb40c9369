package com.dw.projection;

import com.dw.overlay.geo.Coordinate;

import org.locationtech.proj4j.CRSFactory;
import org.locationtech.proj4j.CoordinateReferenceSystem;
import org.locationtech.proj4j.CoordinateTransform;
import org.locationtech.proj4j.CoordinateTransformFactory;
import org.locationtech.proj4j.ProjCoordinate;

/**
 * 좌표계 변환. SetSrcType/SetDstType take (datum, coordinate system): datum 1 is WGS84/GRS80, system 0
 * is longitude/latitude in degrees (x = longitude) and system 7 is UTM-K (EPSG:5179, metres).
 * Conv returns a new Coordinate and leaves its argument as it was.
 */
public class Projection {

	private static final CRSFactory CRS_FACTORY = new CRSFactory();
	private static final CoordinateTransformFactory CT_FACTORY = new CoordinateTransformFactory();

	private int srcDatum = 1, srcType = 0;
	private int dstDatum = 1, dstType = 0;
	private CoordinateTransform transform;

	public void SetSrcType(int datum, int type) {
		if (datum != srcDatum || type != srcType || transform == null) {
			srcDatum = datum;
			srcType = type;
			transform = null;
		}
	}

	public void SetDstType(int datum, int type) {
		if (datum != dstDatum || type != dstType || transform == null) {
			dstDatum = datum;
			dstType = type;
			transform = null;
		}
	}

	public Coordinate Conv(Coordinate in) {
		if (transform == null) {
			transform = CT_FACTORY.createTransform(crs(srcDatum, srcType), crs(dstDatum, dstType));
		}
		ProjCoordinate out = new ProjCoordinate();
		transform.transform(new ProjCoordinate(in.getX(), in.getY()), out);
		return new Coordinate(out.x, out.y);
	}

	private static CoordinateReferenceSystem crs(int datum, int type) {
		if (datum != 1) {
			throw new IllegalArgumentException("datum " + datum);
		}
		switch (type) {
		case 0:
			return CRS_FACTORY.createFromParameters("WGS84", "+proj=longlat +datum=WGS84 +no_defs");
		case 7:
			return CRS_FACTORY.createFromParameters("UTM-K",
					"+proj=tmerc +lat_0=38 +lon_0=127.5 +k=0.9996 +x_0=1000000 +y_0=2000000 +ellps=GRS80 +units=m +no_defs");
		default:
			throw new IllegalArgumentException("coordinate system " + type);
		}
	}
}
