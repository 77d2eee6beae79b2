/*
 * Jackson bean for the extra details of a goods item: four lists, each of strings or of a nested
 * type, and each null when its key is missing from the reply. The nested types are static so
 * Jackson can create them without an outer instance, and every level skips unknown keys.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 商品的附加信息：套餐内容、商家、使用说明和亮点。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowdfundingGoodsDetail {
    /**
     * Each entry pairs a subtitle with its own lines of text.
     */
    private List<Packaging> packaging;
    /**
     * Kept as a list, so one goods item can name several merchants.
     */
    private List<Restaurant> restaurant_list;
    /**
     * Plain strings, kept in reply order.
     */
    private List<String> instructions;
    private List<Spotlights> spotlights;

    public List<Packaging> getPackaging() {
        return packaging;
    }

    public void setPackaging(List<Packaging> packaging) {
        this.packaging = packaging;
    }

    public List<Restaurant> getRestaurant_list() {
        return restaurant_list;
    }

    public void setRestaurant_list(List<Restaurant> restaurant_list) {
        this.restaurant_list = restaurant_list;
    }

    public List<String> getInstructions() {
        return instructions;
    }

    public void setInstructions(List<String> instructions) {
        this.instructions = instructions;
    }

    public List<Spotlights> getSpotlights() {
        return spotlights;
    }

    public void setSpotlights(List<Spotlights> spotlights) {
        this.spotlights = spotlights;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Packaging {
        private String sub_title;
        private List<String> text;

        public String getSub_title() {
            return sub_title;
        }

        public void setSub_title(String sub_title) {
            this.sub_title = sub_title;
        }

        public List<String> getText() {
            return text;
        }

        public void setText(List<String> text) {
            this.text = text;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Restaurant {
        private String merchant_name;
        private String merchant_address;
        /**
         * A list, so one merchant may carry several phone numbers; it is null when the key is
         * missing.
         */
        private List<String> merchant_landline;
        private String business_hours; // 营业时间

        public String getMerchant_name() {
            return merchant_name;
        }

        public void setMerchant_name(String merchant_name) {
            this.merchant_name = merchant_name;
        }

        public String getMerchant_address() {
            return merchant_address;
        }

        public void setMerchant_address(String merchant_address) {
            this.merchant_address = merchant_address;
        }

        public List<String> getMerchant_landline() {
            return merchant_landline;
        }

        public void setMerchant_landline(List<String> merchant_landline) {
            this.merchant_landline = merchant_landline;
        }

        public String getBusiness_hours() {
            return business_hours;
        }

        public void setBusiness_hours(String business_hours) {
            this.business_hours = business_hours;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Spotlights {
        private String img_url;
        private String img;
        private String content;
        private String title;
        /**
         * Reads 0 when the key is absent, since an int has no null.
         */
        private int type;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
