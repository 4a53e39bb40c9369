/*
 * Holds fuel use per hundred kilometres: a general figure plus optional separate figures for
 * highways and ordinary streets.
 */
package com.selnevio.protocol.freegis2;

public class Mileage {

    // 每百公里耗油量
    protected int fuelCost;
    // 高速公路每百公里耗量
    protected Integer highWayFuel;
    // 普通街道每百公里耗量
    protected Integer normalWayFuel;

    /**
     * Primitive, so it reads 0 when unset, while the two road-type figures are Integer and read
     * null.
     */
    public int getFuelCost() {
        return fuelCost;
    }

    public void setFuelCost(int value) {
        this.fuelCost = value;
    }

    public Integer getHighWayFuel() {
        return highWayFuel;
    }

    public void setHighWayFuel(Integer value) {
        this.highWayFuel = value;
    }

    public Integer getNormalWayFuel() {
        return normalWayFuel;
    }

    public void setNormalWayFuel(Integer value) {
        this.normalWayFuel = value;
    }

}
