/*
 * Serializable holder for an image's id and its pixel width and height.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import java.io.Serializable;

public class ImageInfo implements Serializable{
    public long photoId;//图片的ID
    public int width;//图片宽
    public int height;
}
