/*
 * Carries one car route result as plain values: distance and time as doubles, and the route
 * geometry as a geojson string. Numbers default to 0 and geojson to null until set.
 */
package com.selnevio.protocol.freegis2;

/**
 * Car route answer: length, time and the route as geojson.
 */
public class CarRoute {

    protected double distance;
    protected double time;
    protected String geojson;

    public double getDistance() {
        return distance;
    }

    public void setDistance(double value) {
        this.distance = value;
    }

    public double getTime() {
        return time;
    }

    public void setTime(double value) {
        this.time = value;
    }

    public String getGeojson() {
        return geojson;
    }

    public void setGeojson(String value) {
        this.geojson = value;
    }

}
