/*
 * Holds one process-wide draft of a crowdfunding entry, reached through the lazily created
 * getInstance(). Each setter writes straight into that shared object, so every screen that calls
 * getInstance() sees the values the others set. Nothing in this class clears it, so fields from an
 * earlier draft stay until they are set again.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.model;

import com.pellerio.find.modle.Gift;
import com.pellerio.trend.publicTrend.model.VideoData;

import java.util.List;

/**
 * 发布众筹的几个步骤共用的草稿：每一步填入自己的部分，最后一步据此提交。发布成功后也作为事件发到 RxBus。
 */
public class SendCrowdfunding {
    private static SendCrowdfunding instance;

    /**
     * A String here but an int in PublishCrowBean, so it must be parsed when copied over.
     */
    private String crowdfunding_type;
    private String name;
    private String description;
    private String duration; // 秒
    private int funds;
    private int stocks;
    private Gift gift;
    /**
     * PhotoData and VideoData here, not the PictureBean and VideoBean lists of the request body.
     */
    private List<PhotoData> pictures;
    private List<VideoData> videos;

    /**
     * Synchronized, so two threads calling it first cannot create two drafts; the setters
     * themselves are not synchronized.
     */
    public static synchronized SendCrowdfunding getInstance() {
        if (instance == null) {
            instance = new SendCrowdfunding();
        }
        return instance;
    }

    public String getCrowdfunding_type() {
        return crowdfunding_type;
    }

    public void setCrowdfunding_type(String crowdfunding_type) {
        this.crowdfunding_type = crowdfunding_type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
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

    public Gift getGift() {
        return gift;
    }

    public void setGift(Gift gift) {
        this.gift = gift;
    }

    public List<PhotoData> getPictures() {
        return pictures;
    }

    public void setPictures(List<PhotoData> pictures) {
        this.pictures = pictures;
    }

    public List<VideoData> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoData> videos) {
        this.videos = videos;
    }
}
