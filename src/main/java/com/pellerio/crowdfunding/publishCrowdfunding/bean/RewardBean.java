/*
 * Reward part of the publish request: two strings and its own list of VideoBean, independent of
 * the request's top-level videos. All three stay null until set.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import com.pellerio.trend.publicTrend.model.VideoBean;

import java.util.List;

/**
 * 众筹的回报：名称、说明和回报视频。
 */
public class RewardBean {
    private String name;
    private String descriptions;
    /**
     * Same element type as the request's videos, so the same VideoBean objects can be used in
     * both.
     */
    private List<VideoBean> videos;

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

    public List<VideoBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideoBean> videos) {
        this.videos = videos;
    }
}
