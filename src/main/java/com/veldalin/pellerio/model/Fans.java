package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class Fans implements Serializable {
    public String avatar;
    public String sex;
    public String name;
    public String level;
    public String pride;
    public int attention; //1 关注， 0， 未关注
    public String close;
    public String userId;
    public String glamour;
    public String identify_verification;
    public String video_authenticated;
    public String popularity;//人气值
    public String base_fund;
    public int kickType;
    public int patronLevel;

    public Fans(){

    }

    public Fans(JSONObject each) {
        this.userId = each.optString("user_id");
        this.avatar = each.optString("avatar");
        this.sex = each.optString("sex");
        this.name = each.optString("nickname");
        this.level = each.optString("level");
        // pride and popularity both come from "popularity"; close comes from "intimate".
        this.pride = each.optString("popularity");
        this.close = each.optString("intimate");
        this.attention = each.optInt("followed");
        this.glamour = each.optString("glamour");
        this.identify_verification = each.optString("identify_verification");
        this.video_authenticated = each.optString("video_authenticated");
        this.popularity = each.optString("popularity");
        this.base_fund = each.optString("base_fund");
    }
    /**
     * Values for kickType; neither kickType nor patronLevel is read from JSON, so both stay 0
     * until assigned.
     */
    public static final int CANKICK = 1;
    public static final int CANTKICK = 2;
    public static final int HIDDLEKICK = 3;
}
