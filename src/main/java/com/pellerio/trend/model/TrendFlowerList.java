/*
 * Jackson fills the list from the "flower_list" key through the setter and skips unknown keys; a
 * missing key leaves it null.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One page of the flowers sent to a trend or a user.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendFlowerList {
    private List<TrendFlower> flower_list;

    public List<TrendFlower> getFlower_list() {
        return flower_list;
    }

    public void setFlower_list(List<TrendFlower> flower_list) {
        this.flower_list = flower_list;
    }
}
