/*
 * Wraps a list of ScaleInfo entries, created empty on the first getScaleInfo call and filled by
 * adding to it.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class ScaleInfos {

    protected List<ScaleInfo> scaleInfo;

    public List<ScaleInfo> getScaleInfo() {
        if (scaleInfo == null) {
            scaleInfo = new ArrayList<ScaleInfo>();
        }
        return this.scaleInfo;
    }

}
