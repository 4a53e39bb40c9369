/*
 * Groups three result lists (category info, search records and references), each created empty by
 * its getter on the first call and reused afterwards.
 */
package com.selnevio.protocol.freegis2;

import java.util.ArrayList;
import java.util.List;

public class PoiService {

    protected List<PoiCategoryInfo> poiCategory;
    protected List<PoiSearch> poiSearch;
    protected List<PoiReference> poiReference;

    /**
     * There are no setters, so all three lists are filled by adding to what these getters return.
     */
    public List<PoiCategoryInfo> getPoiCategory() {
        if (poiCategory == null) {
            poiCategory = new ArrayList<PoiCategoryInfo>();
        }
        return this.poiCategory;
    }

    public List<PoiSearch> getPoiSearch() {
        if (poiSearch == null) {
            poiSearch = new ArrayList<PoiSearch>();
        }
        return this.poiSearch;
    }

    public List<PoiReference> getPoiReference() {
        if (poiReference == null) {
            poiReference = new ArrayList<PoiReference>();
        }
        return this.poiReference;
    }

}
