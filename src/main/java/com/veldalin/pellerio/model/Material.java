/*
 * Holds one material item parsed from JSON: image URL, image, content, title and a numeric type.
 * Missing strings become empty strings and a missing type becomes 0.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Material implements Serializable {
    public String img_url;
    public String img;
    public String content;
    public String title;
    public int type;

    public Material(JSONObject json) {
        this.img_url = json.optString("img_url");
        this.img = json.optString("img");
        this.content = json.optString("content");
        this.title = json.optString("title");
        this.type = json.optInt("type");
    }
}
