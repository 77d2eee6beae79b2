/*
 * Wraps a single GoodsDetailBean under the object_url property.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

public class GoodsBean {
    private GoodsDetailBean object_url;

    public GoodsDetailBean getObject_url() {
        return object_url;
    }

    public void setObject_url(GoodsDetailBean object_url) {
        this.object_url = object_url;
    }
}
