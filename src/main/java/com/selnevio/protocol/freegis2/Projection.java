/*
 * Holds a list of point strings, created empty on the first getPoint call and reused after that.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class Projection {

    protected List<String> point;

    public List<String> getPoint() {
        if (point == null) {
            point = new ArrayList<String>();
        }
        return this.point;
    }

}
