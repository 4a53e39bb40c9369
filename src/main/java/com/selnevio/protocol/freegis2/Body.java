package com.selnevio.protocol.freegis2;

/**
 * Envelope with one slot per request and response kind. Every slot starts null and no setter
 * clears another, so several can be filled at once, and a reader must null-check to find the one
 * in use. Accessors store and return the same reference with no copying and no lazy creation.
 */
public class Body {

    /**
     * Response side of geocoding. The request side is geocodingReq, and the two are independent
     * slots.
     */
    protected Geocoding geocoding;
    /**
     * Postal-number result, with no request slot of its own in this envelope.
     */
    protected Postnum postnum;
    protected GeocodingReq geocodingReq;
    /**
     * Reverse-geocoding response. Its request is reverseGeocodingReq on the next line.
     */
    protected ReverseGeocoding reverseGeocoding;
    protected ReverseGeocodingReq reverseGeocodingReq;
    /**
     * Sub-geocoding request, whose response is subGeocoding. Unlike the pairs above, the request
     * is declared first.
     */
    protected SubGeocodingReq subGeocodingReq;
    protected SubGeocoding subGeocoding;
    /**
     * POI search response. POI category lookups use the separate poiCategory pair.
     */
    protected Poi poi;
    protected PoiReq poiReq;
    protected PoiCategoryReq poiCategoryReq;
    protected PoiCategory poiCategory;
    /**
     * Coordinate-system conversion request, described as SRS 변환 on its accessors. The result goes
     * in projection.
     */
    protected ProjectionReq projectionReq;
    protected Projection projection;
    /**
     * Tile-map info request; its response slot is tileMapInfos.
     */
    protected TileMapInfosReq tileMapInfosReq;
    protected TileMapInfos tileMapInfos;
    protected IndoorMap indoorMap;
    /**
     * Written by setIndoorMapReq, whose parameter is named tileMapInfosReq. The value still lands
     * here, not in tileMapInfosReq.
     */
    protected IndoorMapReq indoorMapReq;
    /**
     * Written by setExtensionSearchReq, whose parameter is named extensionSearch. The response
     * slot extensionSearch is left as it was.
     */
    protected ExtensionSearchReq extensionSearchReq;
    protected ExtensionSearch extensionSearch;
    /**
     * The info pair is separate from the plain extension-search pair; filling one leaves the other
     * null.
     */
    protected ExtensionSearchInfoReq extensionSearchInfoReq;
    protected ExtensionSearchInfo extensionSearchInfo;
    /**
     * Search-word lookup. The update operation has its own searchWordUpdateReq and
     * searchWordUpdate pair.
     */
    protected SearchWordReq searchWordReq;
    protected SearchWord searchWord;
    protected SearchWordUpdateReq searchWordUpdateReq;
    protected SearchWordUpdate searchWordUpdate;
    /**
     * Shortest-path request, separate from carRouteReq; the two use different request types.
     */
    protected ShortestPathReq shortestPathReq;
    protected ShortestPath shortestPath;
    /**
     * Written by setCarRouteReq, whose parameter is named carRoute. The response slot carRoute is
     * left unchanged.
     */
    protected CarRouteReq carRouteReq;
    protected CarRoute carRoute;
    /**
     * Written by setCarRouteConstantReq, whose parameter is named carRouteConstant. The response
     * slot keeps its own value.
     */
    protected CarRouteConstantReq carRouteConstantReq;
    /**
     * Response holding the constant list, which CarRouteConstant creates on first read.
     */
    protected CarRouteConstant carRouteConstant;
    /**
     * This and every later sdw-prefixed slot is reached through accessors with an upper-case SDW
     * prefix, such as getSDWLayersListReq. Bean introspection keeps a name whose first two letters
     * are capitals as it is. The property is therefore SDWLayersListReq, not the field name
     * sdwLayersListReq, so mapping by field and mapping by property disagree on these names.
     */
    protected SDWLayersListReq sdwLayersListReq;
    protected SDWLayersList sdwLayersList;
    /**
     * Group-list pair. Both setters name their parameter sdwgl but write different slots.
     */
    protected SDWGroupListReq sdwGroupListReq;
    protected SDWGroupList sdwGroupList;
    /**
     * Both metadata setters take a parameter named sdml. The request setter writes here and the
     * response setter writes sdwLayerMetaInfo.
     */
    protected SDWLayerMetaInfoReq sdwLayerMetaInfoReq;
    protected SDWLayerMetaInfo sdwLayerMetaInfo;
    /**
     * The import-start response is declared before its request, the reverse of most other pairs.
     */
    protected SDWImportStart sdwImportStart;
    protected SDWImportStartReq sdwImportStartReq;
    /**
     * Monitor, stop and layer-delete each follow the same request and response pairing as import
     * start.
     */
    protected SDWImportMonitorReq sdwImportMonitorReq;
    protected SDWImportMonitor sdwImportMonitor;
    protected SDWImportStop sdwImportStop;
    protected SDWImportStopReq sdwImportStopReq;
    protected SDWImportLayerDeleteReq sdwImportLayerDeleteReq;
    protected SDWImportLayerDelete sdwImportLayerDelete;
    /**
     * Written by setSDWFeatureQueryReq, whose parameter is named sdwFeatureQuery. The response
     * slot sdwFeatureQuery is unaffected.
     */
    protected SDWFeatureQueryReq sdwFeatureQueryReq;
    protected SDWFeatureQuery sdwFeatureQuery;
    /**
     * Request-only slot: Body has no matching layer-image response field. Its bean property is
     * SDWLayerImageReq.
     */
    protected SDWLayerImageReq sdwLayerImageReq;
    /**
     * Request-only slot like sdwLayerImageReq; Body has no map-image response field.
     */
    protected MapImageReq mapImageReq;
    /**
     * Not part of a request and response pair. Its accessors use plain camel case, so the bean
     * property matches the field name jobInfo.
     */
    protected JobInfo jobInfo;

    /**
     * JobInfo 값을 가져옵니다.
     * 
     * @return JobInfo
     */
    public JobInfo getJobInfo() { return jobInfo; }
    /**
     * JobInfo 값을 설정합니다.
     * 
     * @param jobInfo JobInfo
     */
    public void setJobInfo(JobInfo jobInfo) { this.jobInfo = jobInfo; }
    /**
     * MapImage 요청 값을 가져옵니다.
     * 
     * @return MapImageReq
     */
    public MapImageReq getMapImageReq() { return mapImageReq; }
    /**
     * MapImage 요청 값을 설정합니다.
     * 
     * @param mapImageReq MapImageReq
     */
    public void setMapImageReq(MapImageReq mapImageReq) { this.mapImageReq = mapImageReq; }
    /**
     * SDWLayerImage 요청 값을 가져옵니다.
     * 
     * @return SDWLayerImageReq
     */
    public SDWLayerImageReq getSDWLayerImageReq() { return sdwLayerImageReq; }
    /**
     * SDWLayerImage 요청 값을 설정합니다.
     * 
     * @param sdwLayerImageReq SDWLayerImageReq
     */
    public void setSDWLayerImageReq(SDWLayerImageReq sdwLayerImageReq) { this.sdwLayerImageReq = sdwLayerImageReq; }
    /**
     * SDWFeatureQuery 요청 값을 가져옵니다.
     * 
     * @return SDWFeatureQueryReq
     */
    public SDWFeatureQueryReq getSDWFeatureQueryReq() { return sdwFeatureQueryReq; }
    /**
     * SDWFeatureQuery 요청 값을 설정합니다.
     * 
     * @param sdwFeatureQuery SDWFeatureQueryReq
     */
    public void setSDWFeatureQueryReq(SDWFeatureQueryReq sdwFeatureQuery) { this.sdwFeatureQueryReq = sdwFeatureQuery; }
    /**
     * SDWFeatureQuery 값을 가져옵니다.
     * 
     * @return SDWFeatureQuery
     */
    public SDWFeatureQuery getSDWFeatureQuery() { return sdwFeatureQuery; }
    /**
     * SDWFeatureQuery 값을 설정합니다.
     * 
     * @param sdwFeatureQuery SDWFeatureQuery
     */
    public void setSDWFeatureQuery(SDWFeatureQuery sdwFeatureQuery) { this.sdwFeatureQuery = sdwFeatureQuery; }
    /**
     * SDWImportLayerDelete 요청 값을 가져옵니다.
     * 
     * @return SDWImportLayerDeleteReq
     */
    public SDWImportLayerDeleteReq getSDWImportLayerDeleteReq() { return sdwImportLayerDeleteReq; }
    /**
     * SDWImportLayerDelete 요청 값을 설정합니다.
     * 
     * @param sdwImportLayerDeleteReq SDWImportLayerDeleteReq
     */
    public void setSDWImportLayerDeleteReq(SDWImportLayerDeleteReq sdwImportLayerDeleteReq) { this.sdwImportLayerDeleteReq = sdwImportLayerDeleteReq; }
    /**
     * SDWImportLayerDelete 값을 가져옵니다.
     * 
     * @return SDWImportLayerDelete
     */
    public SDWImportLayerDelete getSDWImportLayerDelete() { return sdwImportLayerDelete; }
    /**
     * SDWImportLayerDelete 값을 설정합니다.
     * 
     * @param sdwImportLayerDelete SDWImportLayerDelete
     */
    public void setSDWImportLayerDelete(SDWImportLayerDelete sdwImportLayerDelete) { this.sdwImportLayerDelete = sdwImportLayerDelete; }
    /**
     * SDWImportStop 요청 값을 가져옵니다.
     * 
     * @return SDWImportStopReq
     */
    public SDWImportStopReq getSDWImportStopReq() { return sdwImportStopReq; }
    /**
     * SDWImportStop 요청 값을 설정합니다.
     * 
     * @param sdwImportStopReq SDWImportStopReq
     */
    public void setSDWImportStopReq(SDWImportStopReq sdwImportStopReq) { this.sdwImportStopReq = sdwImportStopReq; }
    /**
     * SDWImportStop 값을 가져옵니다.
     * 
     * @return SDWImportStop
     */
    public SDWImportStop getSDWImportStop() { return sdwImportStop; }
    /**
     * SDWImportStop 값을 설정합니다.
     * 
     * @param sdwImportStop SDWImportStop
     */
    public void setSDWImportStop(SDWImportStop sdwImportStop) { this.sdwImportStop = sdwImportStop; }
    /**
     * SDWImportMonitor 요청 값을 가져옵니다.
     * 
     * @return SDWImportMonitorReq
     */
    public SDWImportMonitorReq getSDWImportMonitorReq() { return sdwImportMonitorReq; }
    /**
     * SDWImportMonitor 요청 값을 설정합니다.
     * 
     * @param sdwImportMonitorReq SDWImportMonitorReq
     */
    public void setSDWImportMonitorReq(SDWImportMonitorReq sdwImportMonitorReq) { this.sdwImportMonitorReq = sdwImportMonitorReq; }
    /**
     * SDWImportMonitor 값을 가져옵니다.
     * 
     * @return SDWImportMonitor
     */
    public SDWImportMonitor getSDWImportMonitor() { return sdwImportMonitor; }
    /**
     * SDWImportMonitor 값을 설정합니다.
     * 
     * @param sdwImportMonitor SDWImportMonitor
     */
    public void setSDWImportMonitor(SDWImportMonitor sdwImportMonitor) { this.sdwImportMonitor = sdwImportMonitor; }
    /**
     * SDWImportStart 요청 값을 가져옵니다.
     * 
     * @return SDWImportStartReq
     */
    public SDWImportStartReq getSDWImportStartReq() { return sdwImportStartReq; }
    /**
     * SDWImportStart 요청 값을 설정합니다.
     * 
     * @param sdwImportStartReq SDWImportStartReq
     */
    public void setSDWImportStartReq(SDWImportStartReq sdwImportStartReq) { this.sdwImportStartReq = sdwImportStartReq; }
    /**
     * SDWImportStart 값을 가져옵니다.
     * 
     * @return SDWImportStart
     */
    public SDWImportStart getSDWImportStart() { return sdwImportStart; }
    /**
     * SDWImportStart 값을 설정합니다.
     * 
     * @param sdwImportStart SDWImportStart
     */
    public void setSDWImportStart(SDWImportStart sdwImportStart) { this.sdwImportStart = sdwImportStart; }
    /**
     * SDWLayerMetaInfo 요청 값을 가져옵니다.
     * 
     * @return SDWLayerMetaInfoReq
     */
    public SDWLayerMetaInfoReq getSDWLayerMetaInfoReq() { return sdwLayerMetaInfoReq; }
    /**
     * SDWLayerMetaInfo 요청 값을 설정합니다.
     * 
     * @param sdml SDWLayerMetaInfoReq
     */
    public void setSDWLayerMetaInfoReq(SDWLayerMetaInfoReq sdml) { this.sdwLayerMetaInfoReq = sdml; }
    /**
     * SDWLayerMetaInfo 값을 가져옵니다.
     * 
     * @return SDWLayerMetaInfo
     */
    public SDWLayerMetaInfo getSDWLayerMetaInfo() { return sdwLayerMetaInfo; }
    /**
     * SDWLayerMetaInfo 값을 설정합니다.
     * 
     * @param sdml SDWLayerMetaInfo
     */
    public void setSDWLayerMetaInfo(SDWLayerMetaInfo sdml) { this.sdwLayerMetaInfo = sdml; }
    /**
     * SDWGroupList 요청 값을 가져옵니다.
     * 
     * @return SDWGroupListReq
     */
    public SDWGroupListReq getSDWGroupListReq() { return sdwGroupListReq; }
    /**
     * SDWGroupList 요청 값을 설정합니다.
     * 
     * @param sdwgl SDWGroupListReq
     */
    public void setSDWGroupListReq(SDWGroupListReq sdwgl) { this.sdwGroupListReq = sdwgl; }
    /**
     * SDWGroupList 값을 가져옵니다.
     * 
     * @return SDWGroupList
     */
    public SDWGroupList getSDWGroupList() { return sdwGroupList; }
    /**
     * SDWGroupList 값을 설정합니다.
     * 
     * @param sdwgl SDWGroupList
     */
    public void setSDWGroupList(SDWGroupList sdwgl) { this.sdwGroupList = sdwgl; }
    /**
     * SDWLayersList 요청 값을 가져옵니다.
     * 
     * @return SDWLayersListReq
     */
    public SDWLayersListReq getSDWLayersListReq() { return sdwLayersListReq; }
    /**
     * SDWLayersList 요청 값을 설정합니다.
     * 
     * @param sdwll SDWLayersListReq
     */
    public void setSDWLayersListReq(SDWLayersListReq sdwll) { this.sdwLayersListReq = sdwll; }
    /**
     * SDWLayersList 값을 가져옵니다.
     * 
     * @return SDWLayersList
     */
    public SDWLayersList getSDWLayersList() { return sdwLayersList; }
    /**
     * SDWLayersList 값을 설정합니다.
     * 
     * @param sdwll SDWLayersList
     */
    public void setSDWLayersList(SDWLayersList sdwll) { this.sdwLayersList = sdwll; }
    /**
     * Car route constant 요청 값을 가져옵니다.
     * 
     * @return CarRouteConstantReq
     */
    public CarRouteConstantReq getCarRouteConstantReq() { return carRouteConstantReq; }
    /**
     * Car route constant 요청 값을 설정합니다.
     * 
     * @param carRouteConstant CarRouteConstantReq
     */
    public void setCarRouteConstantReq(CarRouteConstantReq carRouteConstant) { this.carRouteConstantReq = carRouteConstant; }
    /**
     * Car route constant 값을 가져옵니다.
     * 
     * @return CarRouteConstant
     */
    public CarRouteConstant getCarRouteConstant() { return carRouteConstant; }
    /**
     * Car route constant 값을 설정합니다.
     * 
     * @param carRouteConstant CarRouteConstant
     */
    public void setCarRouteConstant(CarRouteConstant carRouteConstant) { this.carRouteConstant = carRouteConstant; }
    /**
     * Car route 요청 값을 가져옵니다.
     * 
     * @return CarRouteReq
     */
    public CarRouteReq getCarRouteReq() { return carRouteReq; }
    /**
     * Car route 요청 값을 설정합니다.
     * 
     * @param carRoute CarRouteReq
     */
    public void setCarRouteReq(CarRouteReq carRoute) { this.carRouteReq = carRoute; }
    /**
     * Car route 값을 가져옵니다.
     * 
     * @return CarRoute
     */
    public CarRoute getCarRoute() { return carRoute; }
    /**
     * Car route 값을 설정합니다.
     * 
     * @param carRoute CarRoute
     */
    public void setCarRoute(CarRoute carRoute) { this.carRoute = carRoute; }
    /**
     * Shortest path 요청 값을 가져옵니다.
     * 
     * @return ShortestPathReq
     */
    public ShortestPathReq getShortestPathReq() { return shortestPathReq; }
    /**
     * Shortest path 요청 값을 설정합니다.
     * 
     * @param sp ShortestPathReq
     */
    public void setShortestPathReq(ShortestPathReq sp) { this.shortestPathReq = sp; }
    /**
     * Shortest path 값을 가져옵니다.
     * 
     * @return ShortestPath
     */
    public ShortestPath getShortestPath() { return shortestPath; }
    /**
     * Shortest path 값을 설정합니다.
     * 
     * @param sp ShortestPath
     */
    public void setShortestPath(ShortestPath sp) { this.shortestPath = sp; }
    /**
     * Search word update 요청 값을 가져옵니다.
     * 
     * @return SearchWordUpdateReq
     */
    public SearchWordUpdateReq getSearchWordUpdateReq() { return searchWordUpdateReq; }
    /**
     * Search word update 요청 값을 설정합니다.
     * 
     * @param sw SearchWordUpdateReq
     */
    public void setSearchWordUpdateReq(SearchWordUpdateReq sw) { this.searchWordUpdateReq = sw; }
    /**
     * Search word update 값을 가져옵니다.
     * 
     * @return SearchWordUpdate
     */
    public SearchWordUpdate getSearchWordUpdate() { return searchWordUpdate; }
    /**
     * Search word update 값을 설정합니다.
     * 
     * @param sw SearchWordUpdate
     */
    public void setSearchWordUpdate(SearchWordUpdate sw) { this.searchWordUpdate = sw; }
    /**
     * Search word 요청 값을 가져옵니다.
     * 
     * @return SearchWordReq
     */
    public SearchWordReq getSearchWordReq() { return searchWordReq; }
    /**
     * Search word 요청 값을 설정합니다.
     * 
     * @param sw SearchWordReq
     */
    public void setSearchWordReq(SearchWordReq sw) { this.searchWordReq = sw; }
    /**
     * Search word 값을 가져옵니다.
     * 
     * @return SearchWord
     */
    public SearchWord getSearchWord() { return searchWord; }
    /**
     * Search word 값을 설정합니다.
     * 
     * @param sw SearchWord
     */
    public void setSearchWord(SearchWord sw) { this.searchWord = sw; }
    /**
     * Extension Search 정보 요청 값을 가져옵니다.
     * 
     * @return ExtensionSearchInfoReq
     */
    public ExtensionSearchInfoReq getExtensionSearchInfoReq() { return extensionSearchInfoReq; }
    /**
     * Extension Search 정보 요청 값을 설정합니다.
     * 
     * @param req ExtensionSearchInfoReq
     */
    public void setExtensionSearchInfoReq(ExtensionSearchInfoReq req) { this.extensionSearchInfoReq = req; }
    /**
     * Extension Search 정보 값을 가져옵니다.
     * 
     * @return ExtensionSearchInfo
     */
    public ExtensionSearchInfo getExtensionSearchInfo() { return extensionSearchInfo; }
    /**
     * Extension Search 정보 값을 설정합니다.
     * 
     * @param extensionSearchInfo ExtensionSearchInfo
     */
    public void setExtensionSearchInfo(ExtensionSearchInfo extensionSearchInfo) { this.extensionSearchInfo = extensionSearchInfo; }
    /**
     * Extension Search 요청 값을 가져옵니다.
     * 
     * @return ExtensionSearchReq
     */
    public ExtensionSearchReq getExtensionSearchReq() { return extensionSearchReq; }
    /**
     * Extension Search 요청 값을 설정합니다.
     * 
     * @param extensionSearch ExtensionSearchReq
     */
    public void setExtensionSearchReq(ExtensionSearchReq extensionSearch) { this.extensionSearchReq = extensionSearch; }
    /**
     * Extension Search 값을 가져옵니다.
     * 
     * @return ExtensionSearch
     */
    public ExtensionSearch getExtensionSearch() { return extensionSearch; }
    /**
     * Extension Search 값을 설정합니다.
     * 
     * @param extensionSearch ExtensionSearch
     */
    public void setExtensionSearch(ExtensionSearch extensionSearch) { this.extensionSearch = extensionSearch; }
    /**
     * 실내지도 요청 값을 가져옵니다.
     * 
     * @return IndoorMapReq
     */
    public IndoorMapReq getIndoorMapReq() { return indoorMapReq; }
    /**
     * 실내지도 요청 값을 설정합니다.
     * 
     * @param tileMapInfosReq IndoorMapReq
     */
    public void setIndoorMapReq(IndoorMapReq tileMapInfosReq) { this.indoorMapReq = tileMapInfosReq; }
    /**
     * 실내지도 값을 가져옵니다.
     * 
     * @return IndoorMap
     */
    public IndoorMap getIndoorMap() { return indoorMap; }
    /**
     * 실내지도 값을 설정합니다.
     * 
     * @param indoorMap IndoorMap
     */
    public void setIndoorMap(IndoorMap indoorMap) { this.indoorMap = indoorMap; }
    /**
     * 타일맵 정보 요청 값을 가져옵니다.
     * 
     * @return TileMapInfosReq
     */
    public TileMapInfosReq getTileMapInfosReq() { return tileMapInfosReq; }
    /**
     * 타일맵 정보 요청 값을 설정합니다.
     * 
     * @param tileMapInfosReq TileMapInfosReq
     */
    public void setTileMapInfosReq(TileMapInfosReq tileMapInfosReq) { this.tileMapInfosReq = tileMapInfosReq; }
    /**
     * 타일맵 정보 값을 가져옵니다.
     * 
     * @return TileMapInfos
     */
    public TileMapInfos getTileMapInfos() { return tileMapInfos; }
    /**
     * 타일맵 정보 값을 설정합니다.
     * 
     * @param tileMapInfos TileMapInfos
     */
    public void setTileMapInfos(TileMapInfos tileMapInfos) { this.tileMapInfos = tileMapInfos; }
    /**
     * SRS 변환 요청 값을 가져옵니다.
     * 
     * @return ProjectionReq
     */
    public ProjectionReq getProjectionReq() { return projectionReq; }
    /**
     * SRS 변환 요청 값을 설정합니다.
     * 
     * @param projectionReq ProjectionReq
     */
    public void setProjectionReq(ProjectionReq projectionReq) { this.projectionReq = projectionReq; }
    /**
     * SRS 변환 값을 가져옵니다.
     * 
     * @return Projection
     */
    public Projection getProjection() { return projection; }
    /**
     * SRS 변환 값을 설정합니다.
     * 
     * @param projection Projection
     */
    public void setProjection(Projection projection) { this.projection = projection; }
    /**
     * POI 카테고리 요청 값을 가져옵니다.
     * 
     * @return PoiCategoryReq
     */
    public PoiCategoryReq getPoiCategoryReq() { return poiCategoryReq; }
    /**
     * POI 카테고리 요청 값을 설정합니다.
     * 
     * @param poiCategoryReq PoiCategoryReq
     */
    public void setPoiCategoryReq(PoiCategoryReq poiCategoryReq) { this.poiCategoryReq = poiCategoryReq; }
    /**
     * POI 카테고리 값을 가져옵니다.
     * 
     * @return PoiCategory
     */
    public PoiCategory getPoiCategory() { return poiCategory; }
    /**
     * POI 카테고리 값을 설정합니다.
     * 
     * @param poiCategory PoiCategory
     */
    public void setPoiCategory(PoiCategory poiCategory) { this.poiCategory = poiCategory; }
    /**
     * POI 요청 값을 가져옵니다.
     * 
     * @return PoiReq
     */
    public PoiReq getPoiReq() { return poiReq; }
    /**
     * POI 요청 값을 설정합니다.
     * 
     * @param poiReq PoiReq
     */
    public void setPoiReq(PoiReq poiReq) { this.poiReq = poiReq; }
    /**
     * POI 값을 가져옵니다.
     * 
     * @return Poi
     */
    public Poi getPoi() { return poi; }
    /**
     * POI 값을 설정합니다.
     * 
     * @param poi Poi
     */
    public void setPoi(Poi poi) { this.poi = poi; }
    /**
     * 서브 지오코딩 요청 값을 가져옵니다.
     * 
     * @return SubGeocodingReq
     */
    public SubGeocodingReq getSubGeocodingReq() { return subGeocodingReq; }
    /**
     * 서브 지오코딩 요청 값을 설정합니다.
     * 
     * @param subGeocodingReq SubGeocodingReq
     */
    public void setSubGeocodingReq(SubGeocodingReq subGeocodingReq) { this.subGeocodingReq = subGeocodingReq; }
    /**
     * 서브 지오코딩 값을 가져옵니다.
     * 
     * @return SubGeocoding
     */
    public SubGeocoding getSubGeocoding() { return subGeocoding; }
    /**
     * 서브 지오코딩 값을 설정합니다.
     * 
     * @param subGeocoding SubGeocoding
     */
    public void setSubGeocoding(SubGeocoding subGeocoding) { this.subGeocoding = subGeocoding; }
    /**
     * 역지오코딩 요청 값을 가져옵니다.
     * 
     * @return ReverseGeocodingReq
     */
    public ReverseGeocodingReq getReverseGeocodingReq() { return reverseGeocodingReq; }
    /**
     * 역지오코딩 요청 값을 설정합니다.
     * 
     * @param reverseGeocodingReq ReverseGeocodingReq
     */
    public void setReverseGeocodingReq(ReverseGeocodingReq reverseGeocodingReq) { this.reverseGeocodingReq = reverseGeocodingReq; }
    /**
     * 역지오코딩 값을 가져옵니다.
     * 
     * @return ReverseGeocoding
     */
    public ReverseGeocoding getReverseGeocoding() { return reverseGeocoding; }
    /**
     * 역지오코딩 값을 설정합니다.
     * 
     * @param reverseGeocoding ReverseGeocoding
     */
    public void setReverseGeocoding(ReverseGeocoding reverseGeocoding) { this.reverseGeocoding = reverseGeocoding; }
    /**
     * 지오코딩 요청 값을 가져옵니다.
     * 
     * @return GeocodingReq
     */
    public GeocodingReq getGeocodingReq() { return geocodingReq; }
    /**
     * 지오코딩 요청 값을 설정합니다.
     * 
     * @param geocodingReq GeocodingReq
     */
    public void setGeocodingReq(GeocodingReq geocodingReq) { this.geocodingReq = geocodingReq; }
    /**
     * 우편번호 값을 가져옵니다.
     * 
     * @return Postnum
     */
    public Postnum getPostnum() { return postnum; }
    /**
     * 우편번호 값을 설정합니다.
     * 
     * @param postnum Postnum
     */
    public void setPostnum(Postnum postnum) { this.postnum = postnum; }
    /**
     * 지오코딩 값을 가져옵니다.
     * 
     * @return Geocoding
     */
    public Geocoding getGeocoding() { return geocoding; }
    /**
     * 지오코딩 값을 설정합니다.
     * 
     * @param geocoding Geocoding
     */
    public void setGeocoding(Geocoding geocoding) { this.geocoding = geocoding; }

}
