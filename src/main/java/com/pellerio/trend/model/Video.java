/*
 * Jackson fills video_url and thumbnail through their setters and video_id as a public field;
 * being Serializable lets a Video travel inside an Intent or Bundle.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One video of a trend: its address, its thumbnail and its id.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Video implements Serializable {
    public String video_url;
    public String thumbnail;
    public String video_id;

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }
}
