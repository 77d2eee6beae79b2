/*
 * Plain bean holding two string ids. Unlike the reply beans, it has no ignoreUnknown annotation,
 * and both ids stay null until set.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

/**
 * 众筹对象里的商品和子商品 id。
 */
public class GoodsDetailBean {
    private String product_id;
    private String sub_product_id;

    public String getProduct_id() {
        return product_id;
    }

    public void setProduct_id(String product_id) {
        this.product_id = product_id;
    }

    public String getSub_product_id() {
        return sub_product_id;
    }

    public void setSub_product_id(String sub_product_id) {
        this.sub_product_id = sub_product_id;
    }
}
