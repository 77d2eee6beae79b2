/*
 * Jackson model of one post. It holds ids, the author's UserObject, text, media lists, counters
 * and an optional linked crowdfunding. Unknown JSON properties are ignored, and the class is
 * Serializable, so every nested object it holds must be serializable too. ContentAreaImages reads
 * words, videos and pictures to draw the post. The media lists start empty, so code can iterate
 * them without null checks unless JSON or a setter puts null in.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.UserObject;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Trend implements Serializable {

    public String post_id;

    public String author_id;

    public String crowdfunding_id;

    public UserObject user;

    /**
     * Picture URLs are read in order; only the first nine are shown by the image grid.
     */
    public ArrayList<Picture> pictures = new ArrayList<Picture>();

    /**
     * When this list is non-empty, the view shows its first video and ignores pictures.
     */
    public ArrayList<Video> videos = new ArrayList<Video>();

    public String words;
    public String title;


    /**
     * Has two accessor pairs, getIsTop/setIsTop and getIs_top/setIs_top, that both read and write
     * this one field.
     */
    public int is_top;
    public int likes;

    public int liked;

    /**
     * 礼物数目
     */
    public int gifts;

    /**
     * 评论数目
     */
    public int comments;

    /**
     * 花朵数目
     */
    public int flowers;

    /**
     * 发送动态时间
     */
    public long created;
    public int crowType;
    /**
     * Null when the post JSON has no linked_crowdfunding object.
     */
    public LinkCrowd linked_crowdfunding;

    public ArrayList<Picture> getPictures() {
        return pictures;
    }

    public void setPictures(ArrayList<Picture> pictures) {
        this.pictures = pictures;
    }

    public ArrayList<Video> getVideos() {
        return videos;
    }

    public void setVideos(ArrayList<Video> videos) {
        this.videos = videos;
    }

    public UserObject getUser() {
        return user;
    }

    public void setUser(UserObject user) {
        this.user = user;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
    }

    public int getLikes() {
        return likes;
    }

    public void setLikes(int likes) {
        this.likes = likes;
    }

    public String getWords() {
        return words;
    }

    public void setWords(String words) {
        this.words = words;
    }

    /**
     * Under Jackson bean naming this pair forms an isTop property beside is_top, but both names
     * store into the same field.
     */
    public int getIsTop() {
        return is_top;
    }

    public void setIsTop(int isTop) {
        this.is_top = isTop;
    }

    public int getLiked() {
        return liked;
    }

    public void setLiked(int liked) {
        this.liked = liked;
    }

    public int getGifts() {
        return gifts;
    }

    public void setGifts(int gifts) {
        this.gifts = gifts;
    }

    public int getComments() {
        return comments;
    }

    public void setComments(int comments) {
        this.comments = comments;
    }

    public int getFlowers() {
        return flowers;
    }

    public void setFlowers(int flowers) {
        this.flowers = flowers;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public int getCrowType() {
        return crowType;
    }

    public void setCrowType(int crowType) {
        this.crowType = crowType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIs_top() {
        return is_top;
    }

    public void setIs_top(int is_top) {
        this.is_top = is_top;
    }

    public LinkCrowd getLinked_crowdfunding() {
        return linked_crowdfunding;
    }

    public void setLinked_crowdfunding(LinkCrowd linked_crowdfunding) {
        this.linked_crowdfunding = linked_crowdfunding;
    }
}
