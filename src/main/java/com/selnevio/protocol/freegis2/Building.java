package com.selnevio.protocol.freegis2;

/**
 * Indoor-map building entry. Floor counts are ints that read 0 when unset, the flags read false,
 * and mapInfo stays null until set.
 */
public class Building {

    protected String name;
    protected String desc;
    protected String id;
    protected int upfloor;
    /**
     * Its accessors describe this as the lower-floor count (하층수), while upfloor holds the
     * upper-floor count (상층수). Map each one by its accessor description.
     */
    protected int upperfloor;
    /**
     * A false value cannot be told apart from never set.
     */
    protected boolean vectorPath;
    protected boolean imagePath;
    /**
     * Area information; nothing here checks it against the floor counts.
     */
    protected MapInfo mapInfo;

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
     * 빌딩 ID 값을 가져옵니다.
     * 
     * @return 빌딩 ID
     */
    public String getId() { return id; }

    /**
     * 빌딩 ID 값을 설정합니다.
     * 
     * @param id 빌딩 ID
     */
    public void setId(String id) { this.id = id; }

    /**
     * 상층수 값을 가져옵니다.
     * 
     * @return 상층수
     */
    public int getUpfloor() { return upfloor; }

    /**
     * 상층수 값을 설정합니다.
     * 
     * @param upfloor 상층수
     */
    public void setUpfloor(int upfloor) { this.upfloor = upfloor; }

    /**
     * 하층수 값을 가져옵니다.
     * 
     * @return 하층수
     */
    public int getUpperfloor() { return upperfloor; }

    /**
     * 하층수 값을 설정합니다.
     * 
     * @param upperfloor 하층수
     */
    public void setUpperfloor(int upperfloor) { this.upperfloor = upperfloor; }

    /**
     * 벡터 포함 유무 값을 가져옵니다.
     * 
     * @return vectorPath
     */
    public boolean isVectorPath() { return vectorPath; }

    /**
     * 벡터 포함 유무 값을 설정합니다.
     * 
     * @param vectorPath 벡터 포함 유무 값
     */
    public void setVectorPath(boolean vectorPath) { this.vectorPath = vectorPath; }

    /**
     * 이미지 포함 유무 값을 가져옵니다.
     * 
     * @return imagePath
     */
    public boolean isImagePath() { return imagePath; }

    /**
     * 이미지 포함 유무 값을 설정합니다.
     * 
     * @param imagePath 이미지 포함 유무 값
     */
    public void setImagePath(boolean imagePath) { this.imagePath = imagePath; }

    /**
     * 영역정보 값을 가져옵니다.
     * 
     * @return mapInfo
     */
    public MapInfo getMapInfo() { return mapInfo; }

    /**
     * 영역정보 값을 설정합니다.
     * 
     * @param mapInfo 영역정보
     */
    public void setMapInfo(MapInfo mapInfo) { this.mapInfo = mapInfo; }

}
