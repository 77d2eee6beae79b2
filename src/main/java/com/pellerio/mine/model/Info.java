/*
 * One reward entry read by Jackson. The fields are public and also have getters and setters, so
 * code may read either way; a missing amount key leaves 0.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 一项奖励：数量、图标和名称（钻石、鲜花或道具）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Info {
    public int amount;
    public String icon;
    public String name;

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
