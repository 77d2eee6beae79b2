/*
 * Describes one shop product mapped from JSON: prices in three currencies, diamond and flower
 * gains, a display template, a shelf, a duration, a purchase count and a nested ShopItem. Unknown
 * properties are ignored. Fields missing from the JSON keep their defaults: zero for numbers, null
 * for strings and a new empty ShopItem for item. Per the field notes, the currency a product is
 * sold for is shown by which price field is nonzero; for example, price_diamond 60 with
 * price_money and price_flower at 0 means a diamond purchase.
 */
package com.pellerio.mall.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.model.Model;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Shop extends Model {

    /**
     * 这3个属性都是以钻石购买才会存在
     */
    public double discount;
    /**
     * Like discount, these stay 0 when the JSON omits them, which the note above says happens for
     * products not bought with diamonds.
     */
    public int gain_diamond;
    public int gain_flower;

    /**
     * 红花不为零的时候是以红花购买，为零的是以钻石或者人民币购买
     */
    public int price_flower;

    /**
     * 钻石不为零的时候是以钻石购买，为零的是以花（红花或白花）或者人民币购买
     */
    public int price_diamond;

    /**
     * 人名币不为零的时候是以人民币购买，为零的是以花（红花或白花）或者钻石购买
     */
    public int price_money;

    /**
     * 把商品分为一律分为10个模板，目的是把商品初步的展示在ui设计上的意图告诉前端
     */
    public int template_id;

    /**
     * 免费就是0
     */
    public int shelf_type;
    /**
     * Display name paired with shelf_type; it stays null when absent.
     */
    public String shelf_name;

    /**
     * 购买的有效期timeunit
     */
    public String duration;

    /**
     * 充值到账的钻石,多余的钻石奖励数
     */
    public int extra_diamond;

    /**
     * 已购买的次数
     */
    public int bought_times;

    /**
     * Starts as an empty ShopItem, so getItem returns null only if the JSON or setItem supplies
     * null.
     */
    public ShopItem item = new ShopItem();

    public int getGain_diamond() {
        return gain_diamond;
    }

    public void setGain_diamond(int gain_diamond) {
        this.gain_diamond = gain_diamond;
    }

    public int getGain_flower() {
        return gain_flower;
    }

    public void setGain_flower(int gain_flower) {
        this.gain_flower = gain_flower;
    }

    public int getPrice_diamond() {
        return price_diamond;
    }

    public void setPrice_diamond(int price_diamond) {
        this.price_diamond = price_diamond;
    }

    public int getPrice_flower() {
        return price_flower;
    }

    public void setPrice_flower(int price_flower) {
        this.price_flower = price_flower;
    }

    public int getPrice_money() {
        return price_money;
    }

    public void setPrice_money(int price_money) {
        this.price_money = price_money;
    }

    public String getShelf_name() {
        return shelf_name;
    }

    public void setShelf_name(String shelf_name) {
        this.shelf_name = shelf_name;
    }

    public int getShelf_type() {
        return shelf_type;
    }

    public void setShelf_type(int shelf_type) {
        this.shelf_type = shelf_type;
    }

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public double getDiscount() {
        return discount;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getExtra_diamond() {
        return extra_diamond;
    }

    public void setExtra_diamond(int extra_diamond) {
        this.extra_diamond = extra_diamond;
    }

    public int getBought_times() {
        return bought_times;
    }

    public void setBought_times(int bought_times) {
        this.bought_times = bought_times;
    }

    public ShopItem getItem() {
        return item;
    }

    public void setItem(ShopItem item) {
        this.item = item;
    }
}
