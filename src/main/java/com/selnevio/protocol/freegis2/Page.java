/*
 * Holds paging values: page number, page size and total count, all ints defaulting to 0. Nothing
 * here derives a page count or checks the numbers against each other.
 */
package com.selnevio.protocol.freegis2;

/**
 * Paging of a search answer.
 */
public class Page {

    protected int pageNo;
    protected int pageSize;
    protected int totalCount;

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int value) {
        this.pageNo = value;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int value) {
        this.pageSize = value;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int value) {
        this.totalCount = value;
    }

}
