/*
 * Groups the shop products of one JSON response into two Shop lists, diamond_to_flower and
 * money_to_diamond. A list stays null when its key is absent, so callers must check it before
 * iterating.
 */
package com.pellerio.mall.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopList {

    public List<Shop> diamond_to_flower;
    public List<Shop> money_to_diamond;

    public List<Shop> getDiamond_to_flower() {
        return diamond_to_flower;
    }

    public void setDiamond_to_flower(List<Shop> diamond_to_flower) {
        this.diamond_to_flower = diamond_to_flower;
    }

    public List<Shop> getMoney_to_diamond() {
        return money_to_diamond;
    }

    public void setMoney_to_diamond(List<Shop> money_to_diamond) {
        this.money_to_diamond = money_to_diamond;
    }
}
