/*
 * Bean holding one video URL in a package-private field, reached through its getter and setter.
 */
package com.pellerio.trend.publicTrend.model;

public class VideoBean {
    String video_url;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
