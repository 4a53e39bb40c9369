/*
 * Describes a conversion request: a source Geosystem and Geoellips, a destination pair of the same
 * types, and the point strings to convert.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class ProjectionReq {

    /**
     * The source and destination settings are independent fields; nothing here requires both pairs
     * to be set or to differ.
     */
    protected Geosystem srcGeoSystem;
    protected Geoellips srcGeoEllips;
    protected Geosystem dstGeoSystem;
    protected Geoellips dstGeoEllips;
    protected List<String> point;

    public Geosystem getSrcGeoSystem() {
        return srcGeoSystem;
    }

    public void setSrcGeoSystem(Geosystem value) {
        this.srcGeoSystem = value;
    }

    public Geoellips getSrcGeoEllips() {
        return srcGeoEllips;
    }

    public void setSrcGeoEllips(Geoellips value) {
        this.srcGeoEllips = value;
    }

    public Geosystem getDstGeoSystem() {
        return dstGeoSystem;
    }

    public void setDstGeoSystem(Geosystem value) {
        this.dstGeoSystem = value;
    }

    public Geoellips getDstGeoEllips() {
        return dstGeoEllips;
    }

    public void setDstGeoEllips(Geoellips value) {
        this.dstGeoEllips = value;
    }

    /**
     * The point list has no setter; points are added to the list returned here, which is created
     * on the first call.
     */
    public List<String> getPoint() {
        if (point == null) {
            point = new ArrayList<String>();
        }
        return this.point;
    }

}
