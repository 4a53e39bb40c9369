package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

/**
 * Request for the car route weight constants.
 */
public class CarRouteConstantReq {

    protected List<String> name;

    public List<String> getName() {
        if (name == null) {
            name = new ArrayList<>();
        }
        return name;
    }

}
