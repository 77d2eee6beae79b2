/*
 * Holds one placard entry (index, id, link, picture and created value) as plain get/set pairs, so
 * Jackson can fill it from JSON and the object can be serialized.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Jackson drops any JSON key that has no matching property here instead of failing the whole
 * parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Banner implements Serializable{

    private int idx;
    private String placard_id;
    private String placard_url;
    private String placard_pic;
    private int created;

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
