/*
 * Jackson data model for a crowdfunding product's list of sub-products. Each SubProduct carries
 * prices, per-order limits, a stock count, sale and use time bounds, shelf times and display text
 * such as spec. Each field has a matching setter, so every listed key in the response is filled
 * through it.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Keys on the outer object that have no matching property are skipped when this type is read.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowdfundingGoodsSon {
    /**
     * Null if the response has no sub_product_list key, since nothing else sets it.
     */
    private List<SubProduct> sub_product_list;

    public List<SubProduct> getSub_product_list() {
        return sub_product_list;
    }

    public void setSub_product_list(List<SubProduct> sub_product_list) {
        this.sub_product_list = sub_product_list;
    }

    /**
     * One purchasable variant of a product, named by sub_product_id under product_id.
     */
    public static class SubProduct {

        /**
         * Both prices are whole ints. The code does no conversion or rounding on them.
         */
        private int original_price;
        private int sell_state;
        private boolean is_product_online;
        private String product_id;
        private boolean is_default;
        /**
         * These bounds, together with using_begin, using_end, shelved and off_shelved, are numeric
         * longs. selling_end is held as text instead.
         */
        private long selling_begin;
        private String sub_product_id;
        /**
         * Lower and upper quantity limits for one order, stored as given. This class does not
         * check min against max.
         */
        private int min_per_order;
        private long off_shelved;
        private String show_entity_name;
        private int discount_price;
        private long using_begin;
        private long shelved;
        private String spec;
        private int max_per_order;
        private int product_count;
        private long using_end;
        private String selling_end;

        public String getSpec() {
            return spec;
        }

        public void setSpec(String spec) {
            this.spec = spec;
        }

        public int getSell_state() {
            return sell_state;
        }

        public void setSell_state(int sell_state) {
            this.sell_state = sell_state;
        }

        public String getSelling_end() {
            return selling_end;
        }

        public void setSelling_end(String selling_end) {
            this.selling_end = selling_end;
        }

        public String getProduct_id() {
            return product_id;
        }

        public void setProduct_id(String product_id) {
            this.product_id = product_id;
        }

        public String getShow_entity_name() {
            return show_entity_name;
        }

        public void setShow_entity_name(String show_entity_name) {
            this.show_entity_name = show_entity_name;
        }

        public long getOff_shelved() {
            return off_shelved;
        }

        public void setOff_shelved(long off_shelved) {
            this.off_shelved = off_shelved;
        }

        public int getOriginal_price() {
            return original_price;
        }

        public void setOriginal_price(int original_price) {
            this.original_price = original_price;
        }

        /**
         * These two boolean getters keep the is_ prefix in their names, unlike the get-prefixed
         * accessors.
         */
        public boolean is_product_online() {
            return is_product_online;
        }

        public void setIs_product_online(boolean is_product_online) {
            this.is_product_online = is_product_online;
        }

        public boolean is_default() {
            return is_default;
        }

        public void setIs_default(boolean is_default) {
            this.is_default = is_default;
        }

        public long getSelling_begin() {
            return selling_begin;
        }

        public void setSelling_begin(long selling_begin) {
            this.selling_begin = selling_begin;
        }

        public String getSub_product_id() {
            return sub_product_id;
        }

        public void setSub_product_id(String sub_product_id) {
            this.sub_product_id = sub_product_id;
        }

        public int getProduct_count() {
            return product_count;
        }

        public void setProduct_count(int product_count) {
            this.product_count = product_count;
        }

        public long getShelved() {
            return shelved;
        }

        public void setShelved(long shelved) {
            this.shelved = shelved;
        }

        public int getMin_per_order() {
            return min_per_order;
        }

        public void setMin_per_order(int min_per_order) {
            this.min_per_order = min_per_order;
        }

        public long getUsing_end() {
            return using_end;
        }

        public void setUsing_end(long using_end) {
            this.using_end = using_end;
        }

        public int getDiscount_price() {
            return discount_price;
        }

        public void setDiscount_price(int discount_price) {
            this.discount_price = discount_price;
        }

        public long getUsing_begin() {
            return using_begin;
        }

        public void setUsing_begin(long using_begin) {
            this.using_begin = using_begin;
        }

        public int getMax_per_order() {
            return max_per_order;
        }

        public void setMax_per_order(int max_per_order) {
            this.max_per_order = max_per_order;
        }


    }
}
