/*
 * Gives one layer's drawing settings within a level, as stored in LevelConfig's list: the layer
 * name, the style name used when selected, and its draw order.
 */
package com.selnevio.protocol.freegis2;

public class LayerInfo {

    // 图层名称
    protected String layerName;
    // 选中时使用的样式名
    protected String selectStyleName;
    // 绘制顺序号
    protected int drawOrder;

    public String getLayerName() {
        return layerName;
    }

    public void setLayerName(String value) {
        this.layerName = value;
    }

    public String getSelectStyleName() {
        return selectStyleName;
    }

    public void setSelectStyleName(String value) {
        this.selectStyleName = value;
    }

    /**
     * Primitive int, so an unset order reads as 0.
     */
    public int getDrawOrder() {
        return drawOrder;
    }

    public void setDrawOrder(int value) {
        this.drawOrder = value;
    }

}
