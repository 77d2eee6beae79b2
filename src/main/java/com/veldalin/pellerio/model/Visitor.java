package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Visitor implements Serializable {
    public String tid;
    public String user_id;
    public String identify_verification;
    public int sex;
    public int level;
    public String avatar;
    public String nickname;
    public long created;

    /**
     * The input must carry a "user" object. tid and created come from the outer object; everything
     * else comes from the nested user.
     */
    public Visitor(JSONObject each) {
        this.tid = each.optString("id");
        JSONObject userJson = each.optJSONObject("user");
        this.user_id = userJson.optString("user_id");
        this.identify_verification = userJson.optString("identify_verification");
        this.sex = userJson.optInt("sex");
        this.level = userJson.optInt("level");
        this.avatar = userJson.optString("avatar");
        this.nickname = userJson.optString("nickname");
        this.created = each.optInt("created");
    }
}
