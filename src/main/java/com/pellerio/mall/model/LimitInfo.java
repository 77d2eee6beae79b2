/*
 * Holds one purchase count read from JSON, ignoring any other properties in the response.
 */
package com.pellerio.mall.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LimitInfo {

    public int bought_times;

    public int getBought_times() {
        return bought_times;
    }

    public void setBought_times(int bought_times) {
        this.bought_times = bought_times;
    }
}
