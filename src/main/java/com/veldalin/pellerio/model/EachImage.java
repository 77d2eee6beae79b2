/*
 * Parses one album item, a picture or a video, from JSON. Top-level keys fill the fields first.
 * When an obj entry exists, its picture URLs, video URL and thumbnail replace the top-level
 * values, and objId is read. isCheck starts false and is never set from JSON.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class EachImage implements Serializable {
    public String album_id;
    public String picture_url;
    public String picture_origin_url;

    public String picture_id;
    public String comments;
    public String cinema_id;
    public String video_url;
    public String created;
    public String name;
    public String video_id;
    public String thumbnail;
    public String author_id;
    public String descriptions;
    public String crowdfunding_id;
    public boolean unlocked;

    public String objId;
    public String idx;

    public boolean isCheck = false;
    public int price;

    public EachImage(JSONObject each) {
        this.album_id = each.optString("album_id");
        this.picture_url = each.optString("picture_url");
        this.picture_origin_url = each.optString("picture_origin_url");

        this.picture_id = each.optString("picture_id");
        this.comments = each.optString("comments");
        this.cinema_id = each.optString("cinema_id");
        this.video_url = each.optString("video_url");
        this.created = each.optString("created");
        this.name = each.optString("name");
        this.video_id = each.optString("video_id");
        this.author_id = each.optString("author_id");
        this.descriptions = each.optString("descriptions");
        this.crowdfunding_id = each.optString("crowdfunding_id");
        this.comments = each.optString("comments");
        this.thumbnail = each.optString("thumbnail");

        // optBoolean gives false when the key is absent or not a boolean.
        this.unlocked = each.optBoolean("unlocked");
        if (each.has("obj")) {
            // These reads overwrite the top-level values even with empty strings: if obj lacks
            // video_url, a non-empty top-level video_url is replaced by an empty string.
            this.picture_url = each.optJSONObject("obj").optString("picture_url");
            this.picture_origin_url = each.optJSONObject("obj").optString("picture_origin_url");
            this.video_url =  each.optJSONObject("obj").optString("video_url");
            this.thumbnail = each.optJSONObject("obj").optString("thumbnail");

            // Read from the outer object, not from obj; objId stays null for items without obj.
            this.objId = each.optString("obj_id");
        }
        this.idx = each.optString("idx");

        // A missing or non-numeric price becomes 0.
        this.price = each.optInt("price");
    }
}
