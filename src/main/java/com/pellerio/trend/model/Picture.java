/*
 * Jackson fills both urls through the setters; being Serializable lets a whole Picture travel
 * inside an Intent or Bundle.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One picture of a trend: the shown image and its full-size original.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Picture implements Serializable {
    public String picture_url;
    /**
     * Left null when the answer lacks this key.
     */
    public String picture_origin_url;

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public void setPicture_origin_url(String picture_origin_url) {
        this.picture_origin_url = picture_origin_url;
    }
}
