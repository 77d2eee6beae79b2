/*
 * Plain bean for the publish request, whose getters and setters map one to one onto picture_url,
 * width and height.
 */
package com.pellerio.trend.publicTrend.model;

/**
 * 发布时的一张图片：picture_url 是上传后得到的 key，众筹发布还带上图片的宽高。
 */
public class PictureBean {
    private String picture_url;
    /**
     * Stays 0 unless setWidth is called; height behaves the same way.
     */
    private int width;
    private int height;

    public String getPicture_url() {
        return picture_url;
    }

    public void setPicture_url(String picture_url) {
        this.picture_url = picture_url;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
