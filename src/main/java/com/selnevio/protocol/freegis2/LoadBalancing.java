/*
 * Pairs a server URL with an integer weight. The weight defaults to 0, and nothing here checks
 * that it is positive.
 */
package com.selnevio.protocol.freegis2;

/**
 * A server taking part in load balancing.
 */
public class LoadBalancing {

    protected String url;
    protected int weight;

    public String getUrl() {
        return url;
    }

    public void setUrl(String value) {
        this.url = value;
    }

    public int getWeight() {
        return weight;
    }

    public void setWeight(int value) {
        this.weight = value;
    }

}
