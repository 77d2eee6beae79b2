/*
 * Jackson bean holding flower and diamond Info entries plus a nested PropInfo list. The field
 * names match the JSON keys. Unknown keys are ignored, and any key that is missing leaves its
 * field null.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Reward {
    public Info flower_info;
    public Info diamond_info;
    public PropInfo prop_info;

    public Info getDiamond_info() {
        return diamond_info;
    }

    public void setDiamond_info(Info diamond_info) {
        this.diamond_info = diamond_info;
    }

    public Info getFlower_info() {
        return flower_info;
    }

    public void setFlower_info(Info flower_info) {
        this.flower_info = flower_info;
    }

    public PropInfo getProp_info() {
        return prop_info;
    }

    public void setProp_info(PropInfo prop_info) {
        this.prop_info = prop_info;
    }
}
