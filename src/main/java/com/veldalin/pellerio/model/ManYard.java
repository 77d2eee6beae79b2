/*
 * Parses one entry of a garden listing from JSON: the entry's own counters and garden id, the
 * user's profile fields from the nested user object, and, when present, the sowed and pick_able
 * flags from flower_info.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class ManYard implements Serializable {
    public int idx;
    public int patron_level;
    public int intimate;
    public String garden_id;
    public int patrons;

    public String avatar;
    public String identify_verification;
    public String video_authenticated;
    public String nickname;
    public String level;
    public String uid;
    public String sex;

    public boolean sowed;
    public boolean pick_able;

    public ManYard(JSONObject each) {
        // Missing or non-numeric counters read as 0.
        this.idx = each.optInt("idx");
        this.patron_level = each.optInt("patron_level");
        this.intimate = each.optInt("intimate");
        this.garden_id = each.optString("garden_id");
        this.patrons = each.optInt("patrons");

        // The user object is required: if it is absent, optJSONObject returns null and the next
        // line throws NullPointerException.
        JSONObject user = each.optJSONObject("user");
        this.avatar = user.optString("avatar");
        this.identify_verification = user.optString("identify_verification");
        this.video_authenticated = user.optString("video_authenticated");
        this.nickname = user.optString("nickname");
        this.level = user.optString("level");
        // uid is read from the user's user_id key.
        this.uid = user.optString("user_id");
        this.sex = user.optString("sex");

        // Without flower_info, sowed and pick_able keep their default of false.
        if (each.has("flower_info")) {
            this.sowed = each.optJSONObject("flower_info").optBoolean("sowed");
            this.pick_able = each.optJSONObject("flower_info").optBoolean("pick_able");
        }


    }
}
