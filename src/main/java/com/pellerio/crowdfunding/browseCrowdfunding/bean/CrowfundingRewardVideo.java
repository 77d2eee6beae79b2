/*
 * Jackson bean with one string field; unknown keys are skipped, and a missing video_url leaves the
 * getter returning null.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 回报视频的播放地址。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowfundingRewardVideo {

    private String video_url;

    public String getVideo_url() {
        return video_url;
    }

    public void setVideo_url(String video_url) {
        this.video_url = video_url;
    }
}
