/*
 * Carries a start Point, an end Point and the Lang for the answer. Both points are held by
 * reference, so changing a Point after setting it changes the request too.
 */
package com.selnevio.protocol.freegis2;

/**
 * Indoor shortest path request: start and end point with floor, answer language.
 */
public class ShortestPathReq {

    protected Point startPoint;
    protected Point endPoint;
    protected Lang resLang;

    public Point getStartPoint() {
        return startPoint;
    }

    public void setStartPoint(Point value) {
        this.startPoint = value;
    }

    public Point getEndPoint() {
        return endPoint;
    }

    public void setEndPoint(Point value) {
        this.endPoint = value;
    }

    public Lang getResLang() {
        return resLang;
    }

    public void setResLang(Lang value) {
        this.resLang = value;
    }

}
