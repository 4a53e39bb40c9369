package com.selnevio.protocol.freegis2;

/**
 * Flat record for one apartment dong. Numbers are ints that read 0 when never set, and text fields
 * read null. Nothing checks fields against each other, such as dong against dongCnt.
 */
public class AptDongInfo {

    /**
     * An unset ID reads 0, which cannot be told from a real ID of 0.
     */
    protected int aptId;
    protected String doNm;
    protected String siNm;
    protected String dongNm;
    protected String riNm;
    protected String jibun;
    protected String aptNm;
    /**
     * Like aptId, reads 0 when unset.
     */
    protected int mapId;
    protected String mapNm;
    /**
     * A count exactly as the caller set it; zero also means never set.
     */
    protected int dongCnt;
    /**
     * Kept as an int although its accessors describe it as whether shops exist. No range is
     * enforced.
     */
    protected int poiMidDong;
    protected String poiNmDong;
    protected String nameDp;
    /**
     * Numeric dong, held separately from the dongNm text.
     */
    protected int dong;
    /**
     * Floor and area are text, so arithmetic needs parsing, and a non-numeric value passes through
     * unchanged.
     */
    protected String floor;
    protected String floorage;
    /**
     * The ho bounds are text. No check keeps min at or below max, and string comparison puts
     * "1001" before "201".
     */
    protected String minNumHo;
    protected String maxNumHo;

    /**
     * 아파트 ID 값을 가져옵니다.
     * 
     * @return 아파트 ID
     */
    public int getAptId() {
        return aptId;
    }

    /**
     * 아파트 ID 값을 설정합니다.
     * 
     * @param aptId 아파트 ID
     */
    public void setAptId(int aptId) {
        this.aptId = aptId;
    }

    /**
     * 도이름 값을 가져옵니다.
     * 
     * @return 도이름
     */
    public String getDoNm() {
        return doNm;
    }

    /**
     * 도이름 값을 설정합니다.
     * 
     * @param doNm 도이름
     */
    public void setDoNm(String doNm) {
        this.doNm = doNm;
    }

    /**
     * 시이름 값을 가져옵니다.
     * 
     * @return 시이름
     */
    public String getSiNm() {
        return siNm;
    }

    /**
     * 시이름 값을 설정합니다.
     * 
     * @param siNm 시이름
     */
    public void setSiNm(String siNm) {
        this.siNm = siNm;
    }

    /**
     * 동이름 값을 가져옵니다.
     * 
     * @return 동이름
     */
    public String getDongNm() {
        return dongNm;
    }

    /**
     * 동이름 값을 설정합니다.
     * 
     * @param dongNm 동이름
     */
    public void setDongNm(String dongNm) {
        this.dongNm = dongNm;
    }

    /**
     * 리이름 값을 가져옵니다.
     * 
     * @return 리이름
     */
    public String getRiNm() {
        return riNm;
    }

    /**
     * 리이름 값을 설정합니다.
     * 
     * @param riNm 리이름
     */
    public void setRiNm(String riNm) {
        this.riNm = riNm;
    }

    /**
     * 지번 값을 가져옵니다.
     * 
     * @return 지번
     */
    public String getJibun() {
        return jibun;
    }

    /**
     * 지번 값을 설정합니다.
     * 
     * @param jibun 지번
     */
    public void setJibun(String jibun) {
        this.jibun = jibun;
    }

    /**
     * 아파트명 값을 가져옵니다.
     * 
     * @return 아파트명
     */
    public String getAptNm() {
        return aptNm;
    }

    /**
     * 아파트명 값을 설정합니다.
     * 
     * @param aptNm 아파트명
     */
    public void setAptNm(String aptNm) {
        this.aptNm = aptNm;
    }

    /**
     * 맵 ID 값을 가져옵니다.
     * 
     * @return 맵 ID
     */
    public int getMapId() {
        return mapId;
    }

    /**
     * 맵 ID 값을 설정합니다.
     * 
     * @param mapId 맵 ID
     */
    public void setMapId(int mapId) {
        this.mapId = mapId;
    }

    /**
     * 맵명 값을 가져옵니다.
     * 
     * @return mapNm 맵명
     */
    public String getMapNm() {
        return mapNm;
    }

    /**
     * 맵명 값을 설정합니다.
     * 
     * @param mapNm 맵명
     */
    public void setMapNm(String mapNm) {
        this.mapNm = mapNm;
    }

    /**
     * 해당 아파트 동수 값을 가져옵니다.
     * 
     * @return 해당 아파트 동수
     */
    public int getDongCnt() {
        return dongCnt;
    }

    /**
     * 해당 아파트 동수 값을 설정합니다.
     * 
     * @param dongCnt 해당 아파트 동수
     */
    public void setDongCnt(int dongCnt) {
        this.dongCnt = dongCnt;
    }

    /**
     * 해당 아파트 안에 상가 유무 값을 가져옵니다.
     * 
     * @return 해당 아파트 안에 상가 유무
     */
    public int getPoiMidDong() {
        return poiMidDong;
    }

    /**
     * 해당 아파트 안에 상가 유무 값을 설정합니다.
     * 
     * @param poiMidDong 해당 아파트 안에 상가 유무
     */
    public void setPoiMidDong(int poiMidDong) {
        this.poiMidDong = poiMidDong;
    }

    /**
     * 상가 명 값을 가져옵니다.
     * 
     * @return 상가 명
     */
    public String getPoiNmDong() {
        return poiNmDong;
    }

    /**
     * 상가 명 값을 설정합니다.
     * 
     * @param poiNmDong 상가 명
     */
    public void setPoiNmDong(String poiNmDong) {
        this.poiNmDong = poiNmDong;
    }

    /**
     * 표시명 값을 가져옵니다.
     * 
     * @return 표시명
     */
    public String getNameDp() {
        return nameDp;
    }

    /**
     * 표시명 값을 설정합니다.
     * 
     * @param nameDp 표시명
     */
    public void setNameDp(String nameDp) {
        this.nameDp = nameDp;
    }

    /**
     * 동 값을 가져옵니다.
     * 
     * @return 동
     */
    public int getDong() {
        return dong;
    }

    /**
     * 동 값을 설정합니다.
     * 
     * @param dong 동
     */
    public void setDong(int dong) {
        this.dong = dong;
    }

    /**
     * 해당 동 안에 층 수 값을 가져옵니다.
     * 
     * @return 층 수
     */
    public String getFloor() {
        return floor;
    }

    /**
     * 해당 동 안에 층 수 값을 설정합니다.
     * 
     * @param floor 층 수
     */
    public void setFloor(String floor) {
        this.floor = floor;
    }

    /**
     * 면적 값을 가져옵니다.
     * 
     * @return 면적
     */
    public String getFloorage() {
        return floorage;
    }

    /**
     * 면적 값을 설정합니다.
     * 
     * @param floorage 면적
     */
    public void setFloorage(String floorage) {
        this.floorage = floorage;
    }

    /**
     * 해당 동 안에 호수 최소 값을 가져옵니다.
     * 
     * @return 호수 최소 값
     */
    public String getMinNumHo() {
        return minNumHo;
    }

    /**
     * 해당 동 안에 호수 최소 값을 설정합니다.
     * 
     * @param minNumHo 호수 최소 값
     */
    public void setMinNumHo(String minNumHo) {
        this.minNumHo = minNumHo;
    }

    /**
     * 해당 동 안에 호수 최대 값을 가져옵니다.
     * 
     * @return 호수 최대 값
     */
    public String getMaxNumHo() {
        return maxNumHo;
    }

    /**
     * 해당 동 안에 호수 최대 값을 설정합니다.
     * 
     * @param maxNumHo 호수 최대 값
     */
    public void setMaxNumHo(String maxNumHo) {
        this.maxNumHo = maxNumHo;
    }

}
