package com.selnevio.protocol.freegis2;

/**
 * Building attributes carried entirely as text, floor counts and the indoor-map flag included. No
 * parsing or validation happens here.
 */
public class BuildingAttrInfo {

    protected String name;
    protected String desc;
    /**
     * Floors held as text compare lexically, so "10" sorts before "9". Because getBFlr and getBUdr
     * start with two capitals, bean introspection names these properties BFlr and BUdr.
     */
    protected String bFlr;
    protected String bUdr;
    protected String buildId;
    /**
     * A String, not a boolean, so any spelling passes through unchecked.
     */
    protected String isIndoorMap;

    /**
     * 빌딩명 값을 가져옵니다.
     * 
     * @return 빌딩명
     */
    public String getName() { return name; }

    /**
     * 빌딩명 값을 설정합니다.
     * 
     * @param name 빌딩명
     */
    public void setName(String name) { this.name = name; }

    /**
     * 빌딩설명 값을 가져옵니다.
     * 
     * @return 빌딩설명
     */
     public String getDesc() { return desc; }

     /**
      * 빌딩설명 값을 설정합니다.
      * 
      * @param desc 빌딩설명
      */
     public void setDesc(String desc) { this.desc = desc; }

     /**
      * 빌상층 값을 가져옵니다.
      * 
      * @return 빌상층
      */
    public String getBFlr() { return bFlr; }

    /**
     * 빌상층 값을 설정합니다.
     * 
     * @param bFlr 빌상층
     */
    public void setBFlr(String bFlr) { this.bFlr = bFlr; }

    /**
     * 빌하층 값을 가져옵니다.
     * 
     * @return 빌하층
     */
    public String getBUdr() { return bUdr; }

    /**
     * 빌하층 값을 설정합니다.
     * 
     * @param bUdr 빌하층
     */
    public void setBUdr(String bUdr) { this.bUdr = bUdr; }

    /**
     * 빌딩 ID 값을 가져옵니다.
     * 
     * @return 빌딩 ID
     */
    public String getBuildId() { return buildId; }

    /**
     * 빌딩 ID 값을 설정합니다.
     * 
     * @param buildId 빌딩 ID
     */
    public void setBuildId(String buildId) { this.buildId = buildId; }

    /**
     * 실내지도 존재 여부 값을 가져옵니다.
     * 
     * @return 실내지도 존재 여부
     */
    public String getIsIndoorMap() { return isIndoorMap; }

    /**
     * 실내지도 존재 여부 값을 설정합니다.
     * 
     * @param isIndoorMap 실내지도 존재 여부
     */
    public void setIsIndoorMap(String isIndoorMap) { this.isIndoorMap = isIndoorMap; }

}
