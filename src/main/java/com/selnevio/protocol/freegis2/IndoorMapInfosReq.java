/*
 * Wraps the list of requested indoor map info names, created empty on first read and filled
 * through the getter.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class IndoorMapInfosReq {

    // 请求的室内地图信息名称
    protected List<String> indoorMapInfoName;

    public List<String> getIndoorMapInfoName() {
        if (indoorMapInfoName == null) {
            indoorMapInfoName = new ArrayList<>();
        }
        return indoorMapInfoName;
    }

}
