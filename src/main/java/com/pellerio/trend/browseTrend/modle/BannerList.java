/*
 * Wraps the JSON array under the key placard_list as a List of Banner, and Jackson ignores every
 * other key in that object.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerList {

    private List<Banner> placard_list;

    public List<Banner> getPlacard_list() {
        return placard_list;
    }

    public void setPlacard_list(List<Banner> placard_list) {
        this.placard_list = placard_list;
    }

}
