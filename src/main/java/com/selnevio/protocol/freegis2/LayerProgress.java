/*
 * Reports how far one layer has been processed as a pair of feature counts.
 */
package com.selnevio.protocol.freegis2;

public class LayerProgress {

    // 图层名称
    protected String layerName;
    // 总feature数
    protected int totolCnt;
    // 已处理的feature数
    protected int progressCnt;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

    public int getTotolCnt() {
        return totolCnt;
    }

    public void setTotolCnt(int value) {
        this.totolCnt = value;
    }

    /**
     * Nothing here keeps it at or below totolCnt; with totolCnt 200 and progressCnt 50, a quarter
     * of the features are done.
     */
    public int getProgressCnt() {
        return progressCnt;
    }

    public void setProgressCnt(int value) {
        this.progressCnt = value;
    }

}
