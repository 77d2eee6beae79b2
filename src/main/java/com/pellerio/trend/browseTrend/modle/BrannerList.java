/*
 * Wraps the list of carousel banners under the placard_list key; other fields are skipped, and the
 * list stays null when that key is missing.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BrannerList {
    private List<Branner> placard_list;//List<轮播图model>

    public List<Branner> getPlacard_list() {
        return placard_list;
    }

    public void setPlacard_list(List<Branner> placard_list) {
        this.placard_list = placard_list;
    }
}
