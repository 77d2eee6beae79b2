package com.veldalin.pellerio.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Ranking {
    public String user_id;
    public String sex;
    public int level;
    public String nickname;
    public String avatar;
    public int video_authenticated;
    public String identify_verification;
    public int rank;
    public String glamour;
    public String funds;
    public String flowers;
    public String popularity;

    /**
     * Every read uses opt methods, so a missing key gives "" or 0 instead of throwing
     * JSONException.
     */
    public Ranking(JSONObject json) throws JSONException {
        this.user_id = json.optString("user_id");
        this.sex = json.optString("sex");
        // level and video_authenticated are ints here, while other models keep them as strings; a
        // non-numeric value becomes 0.
        this.level = json.optInt("level");
        this.nickname = json.optString("nickname");
        this.avatar = json.optString("avatar");
        this.video_authenticated = json.optInt("video_authenticated");
        this.identify_verification = json.optString("identify_verification");
        // rank is 0 when absent.
        this.rank = json.optInt("rank");
        this.glamour = json.optString("glamour");
        this.funds = json.optString("funds");
        this.flowers = json.optString("flowers");
        this.popularity = json.optString("popularity");
    }

    public Ranking() {
    }
}
