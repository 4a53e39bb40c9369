// Stand-in for the NetFUNNEL client's waiting data (see Netfunnel.java): where a wait stands.
package com.netfunnel.api;

public class ContinueData {
    private final int currentWaitPercent;
    private final double currentWaitTimeSecond;
    private final int currentWaitCount;
    private final int currentNextCount;
    private final int acountNotice;

    public ContinueData(int currentWaitPercent, double currentWaitTimeSecond, int currentWaitCount,
                        int currentNextCount, int acountNotice) {
        this.currentWaitPercent = currentWaitPercent;
        this.currentWaitTimeSecond = currentWaitTimeSecond;
        this.currentWaitCount = currentWaitCount;
        this.currentNextCount = currentNextCount;
        this.acountNotice = acountNotice;
    }

    public int getCurrentWaitPercent() {
        return currentWaitPercent;
    }

    public double getCurrentWaitTimeSecond() {
        return currentWaitTimeSecond;
    }

    public int getCurrentWaitCount() {
        return currentWaitCount;
    }

    public int getCurrentNextCount() {
        return currentNextCount;
    }

    public int getAcountNotice() {
        return acountNotice;
    }
}
