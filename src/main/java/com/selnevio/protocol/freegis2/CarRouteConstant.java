/*
 * Holds a list of route constants that getConstant() creates on first call, so callers add items
 * to the returned live list.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class CarRouteConstant {

    protected List<Constant> constant;

    /**
     * Constant 값을 가져옵니다.
     * 
     * @return constant
     */
    public List<Constant> getConstant() {
        if (constant == null) {
            constant = new ArrayList<Constant>();
        }
        return this.constant;
    }

}
