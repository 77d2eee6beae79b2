/*
 * Copies one spotlight entry of a goods detail into a Serializable holder, so added
 * picture-and-text material can be put into an Intent or Bundle.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.model;

import com.pellerio.crowdfunding.publishCrowdfunding.bean.CrowdfundingGoodsDetail;

import java.io.Serializable;

/**
 * 存储 添加的 图文资料
 */
public class Material implements Serializable {
    public String img_url;
    public String img;
    public String content;
    public String title;
    public int type;

    /**
     * Throws NullPointerException when spotlights is null.
     */
    public Material(CrowdfundingGoodsDetail.Spotlights spotlights){
        this.img_url=spotlights.getImg_url();
        this.img=spotlights.getImg();
        this.content=spotlights.getContent();
        this.title=spotlights.getTitle();
        this.type=spotlights.getType();
    }
}
