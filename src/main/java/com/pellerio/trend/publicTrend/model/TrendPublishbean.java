/*
 * Plain bean whose getters give the JSON keys words, pictures, videos and locations; the setters
 * store what they are given without checking or copying it, so the caller fills every part before
 * the request is sent.
 */
package com.pellerio.trend.publicTrend.model;

import java.util.List;

/**
 * 发布动态的请求体（POST /users/{userid}/posts），字段名即 JSON 的键。
 */
public class TrendPublishbean {
    private String words;
    private List<PictureBean> pictures;
    private List<VideoBean> videos;
    /**
     * A single String, not a list like pictures and videos.
     */
    private String locations;

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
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

    public String getLocations() {
        return locations;
    }

    public void setLocations(String locations) {
        this.locations = locations;
    }
}
