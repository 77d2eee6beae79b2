/*
 * Request body assembled before publishing: text fields, money and stock counts, media lists, one
 * reward and a list of goods, plus a phone number and an address id. It carries no Jackson
 * annotations; its getters mirror the snake_case field names, so serializing by fields or by
 * getters yields the same keys.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import com.pellerio.trend.publicTrend.model.PictureBean;
import com.pellerio.trend.publicTrend.model.VideoBean;

import java.util.List;

/**
 * 发布众筹时提交的内容（请求体）。
 */
public class PublishCrowBean {
    private String name;
    private String descriptions;
    /**
     * The int fields read 0 until set; there is no null to tell an unset value apart from a real
     * 0.
     */
    private int funds;
    private int stocks;
    /**
     * An int here, while SendCrowdfunding keeps the type as a String, so copying it across needs a
     * parse.
     */
    private int crowdfunding_type;
    private String duration; // 众筹时长，秒
    private String locations;
    /**
     * Of type PictureBean and VideoBean, not the PhotoData and VideoData lists the draft holds.
     */
    private List<PictureBean> pictures;
    private List<VideoBean> videos;
    /**
     * A single reward object, whose own videos list is separate from the top-level videos.
     */
    private RewardBean reward;
    private List<GoodsBean> objects;
    private String phone_number;
    /**
     * Refers to an address by its id only, as a string.
     */
    private String address_id;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescriptions() {
        return descriptions;
    }

    public void setDescriptions(String descriptions) {
        this.descriptions = descriptions;
    }

    public int getFunds() {
        return funds;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public int getCrowdfunding_type() {
        return crowdfunding_type;
    }

    public void setCrowdfunding_type(int crowdfunding_type) {
        this.crowdfunding_type = crowdfunding_type;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }

    public List<PictureBean> getPictures() {
        return pictures;
    }

    public void setPictures(List<PictureBean> pictures) {
        this.pictures = pictures;
    }

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }

    public RewardBean getReward() {
        return reward;
    }

    public void setReward(RewardBean reward) {
        this.reward = reward;
    }

    public List<GoodsBean> getObjects() {
        return objects;
    }

    public void setObjects(List<GoodsBean> objects) {
        this.objects = objects;
    }

    public String getPhone_number() {
        return phone_number;
    }

    public void setPhone_number(String phone_number) {
        this.phone_number = phone_number;
    }

    public String getAddress_id() {
        return address_id;
    }

    public void setAddress_id(String address_id) {
        this.address_id = address_id;
    }
}
