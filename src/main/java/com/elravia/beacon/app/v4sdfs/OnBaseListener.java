/*
 * Callbacks for requesting the user or navigation location, nearby points, and recentering the
 * map.
 */
package com.elravia.beacon.app.v4sdfs;

import com.dw.overlay.geo.Coordinate;

public interface OnBaseListener {

	void requestUserLocation(boolean bCheck);

	void requestNavigationLocation(boolean bCheck);

	void requestNearPOI();

	void setMapCenter(Coordinate center);
}
