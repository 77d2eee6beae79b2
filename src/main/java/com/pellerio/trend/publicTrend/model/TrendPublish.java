/*
 * Result of publishing a trend, carrying the new post id and crowdfunding id.
 */
package com.pellerio.trend.publicTrend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON fields in the response are skipped instead of failing deserialization, so only
 * these two ids are kept.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendPublish {
    public String post_id;
    public  String crowdfunding_id;


    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }
}
