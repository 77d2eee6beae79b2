/*
 * Serializable holder of one image URL, set only in the constructor; being Serializable lets it go
 * into a Bundle.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.model;

import java.io.Serializable;

/**
 * 顶部轮播的一页：一张图片的地址。
 */
public class ShowHead implements Serializable {
    private String url;

    public ShowHead(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
