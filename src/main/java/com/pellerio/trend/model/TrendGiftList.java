/*
 * Jackson fills the list from the "gift_list" key through the setter and skips unknown keys;
 * without that key it stays null.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One page of the gifts sent to a trend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendGiftList {
    private List<TrendGift> gift_list;

    public List<TrendGift> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<TrendGift> gift_list) {
        this.gift_list = gift_list;
    }
}
