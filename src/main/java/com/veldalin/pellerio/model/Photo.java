/*
 * Parses one album summary from JSON: ids, vip, price, creation time, name, picture and video
 * counts, and cover URL. Missing numbers read as 0 and missing strings as empty strings. isChcek
 * always starts false and is not read from JSON.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Photo implements Serializable {
    public String album_id;
    public String author_id;
    public String cinema_id;
    public int vip;
    public int price;
    public long created;
    public String name;
    public int pictures;
    public String face_url;
    public int videos;
    public boolean isChcek;

    public Photo(JSONObject each) {
        this.album_id = each.optString("album_id");
        this.author_id = each.optString("author_id");
        this.cinema_id = each.optString("cinema_id");
        this.vip = each.optInt("vip");
        this.price = each.optInt("price");
        // Read as a long, so large values are not truncated; absent gives 0.
        this.created = each.optLong("created");
        this.name = each.optString("name");
        this.pictures = each.optInt("pictures");
        this.face_url = each.optString("face_url");
        this.videos = each.optInt("videos");
        this.isChcek = false;
    }
}
