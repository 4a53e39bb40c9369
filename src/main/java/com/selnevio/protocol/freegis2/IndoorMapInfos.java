/*
 * Wraps a list of MapServiceInfo entries, created empty on first read so the getter never returns
 * null.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class IndoorMapInfos {

    protected List<MapServiceInfo> mapServiceInfo;

    public List<MapServiceInfo> getMapServiceInfo() {
        if (mapServiceInfo == null) {
            mapServiceInfo = new ArrayList<>();
        }
        return mapServiceInfo;
    }

}
