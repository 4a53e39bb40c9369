/*
 * Enumerates service names, each bound to the exact string used for it; value() returns that
 * string, and fromValue looks up a constant by it.
 */
package com.selnevio.protocol.freegis2;

public enum ServiceName {

    CAR_ROUTE("CarRoute"),
    CAR_ROUTE_CONSTANT("CarRouteConstant"),
    CAR_ROUTE_WEIGHT("CarRouteWeight"),
    EXTENSION_GEO("ExtensionGeo"),
    EXTENSION_SEARCH("ExtensionSearch"),
    EXTENSION_SEARCH_INFO("ExtensionSearchInfo"),
    GEOCODING("Geocoding"),
    INDOOR_MAP("IndoorMap"),
    JOB_INFO("JobInfo"),
    MAP_IMAGE("MapImage"),
    /**
     * The only constant whose string is all lower case, so fromValue("poi") finds it while
     * fromValue("Poi") does not.
     */
    POI("poi"),
    POI_CATEGORY("PoiCategory"),
    PROJECTION("Projection"),
    REVERSE_GEOCODING("ReverseGeocoding"),
    SDK_REQ("SdkReq"),
    SDW_FEATURE_QUERY("SDWFeatureQuery"),
    SDW_GROUP_LIST("SDWGroupList"),
    SDW_IMPORT_LAYER_DELETE("SDWImportLayerDelete"),
    SDW_IMPORT_MONITOR("SDWImportMonitor"),
    SDW_IMPORT_START("SDWImportStart"),
    SDW_IMPORT_STOP("SDWImportStop"),
    SDW_LAYERS_LIST("SDWLayersList"),
    SDW_LAYER_IMAGE("SDWLayerImage"),
    SDW_LAYER_META_INFO("SDWLayerMetaInfo"),
    SEARCH_WORD("SearchWord"),
    SEARCH_WORD_UPDATE("SearchWordUpdate"),
    SHORTEST_PATH("ShortestPath"),
    SHORTEST_PATH_REQ("ShortestPathReq"),
    SUB_GEOCODING("SubGeocoding"),
    TILE_MAP_INFOS("TileMapInfos");

    private final String value;

    ServiceName(String v) {
        value = v;
    }

    public String value() {
        return value;
    }

    /**
     * Scans all constants in declaration order with case-sensitive equals; for example,
     * "TileMapInfos" returns TILE_MAP_INFOS, and a string that matches no constant throws an
     * IllegalArgumentException carrying that string.
     */
    public static ServiceName fromValue(String v) {
        for (ServiceName c: ServiceName.values()) {
            if (c.value.equals(v)) {
                return c;
            }
        }
        throw new IllegalArgumentException(v.toString());
    }

}
