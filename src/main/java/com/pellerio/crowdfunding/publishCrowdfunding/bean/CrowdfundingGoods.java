/*
 * Jackson bean for a goods reply: a name, a list of title strings and a list of images. Jackson
 * takes the JSON keys from the getter names, which match the snake_case fields, and it skips
 * unknown keys.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 商品的基本信息：名称、亮点标题和展示图。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowdfundingGoods {
    private String name;
    private List<String> light_spot_title_list;
    private List<Displays> displays;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<String> getLight_spot_title_list() {
        return light_spot_title_list;
    }

    public void setLight_spot_title_list(List<String> light_spot_title_list) {
        this.light_spot_title_list = light_spot_title_list;
    }

    public List<Displays> getDisplays() {
        return displays;
    }

    public void setDisplays(List<Displays> displays) {
        this.displays = displays;
    }

    /**
     * Static nested, so Jackson can build it without an outer instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Displays {
        private String img_url;
        private boolean special_show; // 单独展示的图

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        /**
         * Jackson maps this is-getter to the key special_show; the flag stays false when the key
         * is absent.
         */
        public boolean isSpecial_show() {
            return special_show;
        }

        public void setSpecial_show(boolean special_show) {
            this.special_show = special_show;
        }
    }
}
