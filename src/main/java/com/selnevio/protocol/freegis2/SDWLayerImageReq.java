/*
 * Names a layer and gives an Mbr and a tile map name for an image request; all three fields start
 * null, and nothing here requires any of them.
 */
package com.selnevio.protocol.freegis2;

public class SDWLayerImageReq {

    protected String name;
    protected Mbr mbr;
    protected String tileMapName;

    public String getName() {
        return name;
    }

    public void setName(String value) {
        this.name = value;
    }

    public Mbr getMbr() {
        return mbr;
    }

    public void setMbr(Mbr value) {
        this.mbr = value;
    }

    public String getTileMapName() {
        return tileMapName;
    }

    public void setTileMapName(String value) {
        this.tileMapName = value;
    }

}
