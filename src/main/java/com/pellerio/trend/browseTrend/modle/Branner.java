/*
 * Holds one carousel banner entry as Jackson reads it from JSON: sort index, jump URL, banner id,
 * picture URL and publish time, each with a getter and setter. Unknown JSON fields are skipped
 * instead of failing the parse, and the class is Serializable so instances can go through Java
 * serialization.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Branner implements Serializable {
    private int idx;//排序
    private String placard_url;//跳转地址
    private String placard_id;//轮播图id
    private String placard_pic;//轮播图片地址
    private int created;//发布时间

    public int getIdx() {
        return idx;
    }

    public void setIdx(int idx) {
        this.idx = idx;
    }

    public String getPlacard_id() {
        return placard_id;
    }

    public void setPlacard_id(String placard_id) {
        this.placard_id = placard_id;
    }

    public String getPlacard_url() {
        return placard_url;
    }

    public void setPlacard_url(String placard_url) {
        this.placard_url = placard_url;
    }

    public String getPlacard_pic() {
        return placard_pic;
    }

    public void setPlacard_pic(String placard_pic) {
        this.placard_pic = placard_pic;
    }

    public int getCreated() {
        return created;
    }

    public void setCreated(int created) {
        this.created = created;
    }
}
