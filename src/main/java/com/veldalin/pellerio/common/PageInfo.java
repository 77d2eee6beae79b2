/*
 * Tracks one paged request; isLoadingLastPage turns true once isEnd is 1 or pageIndex reaches
 * pageAll.
 */
package com.veldalin.pellerio.common;

public class PageInfo {
    public int pageAll = 1;
    public int pageIndex = 0;
    public int pageSize = 20;
    public int isEnd = 0;

    public PageInfo() {
    }

    public boolean isLoadingLastPage(){
        return isEnd==1||pageIndex >= pageAll;
    }

    @Override
    public String toString() {
        return pageIndex +", " + pageAll;
    }
}
