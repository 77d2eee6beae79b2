package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class GirlReceviedGift implements Serializable {
    public String theid;
    public int gift_count;
    public String template_id;
    public String user_id;
    public String from_nickname;
    public String created;
    public String target_id;

    /**
     * theid reads "id" and from_nickname reads "from_user_name"; gift_count is 0 when absent, and
     * created is kept as text.
     */
    public GirlReceviedGift(JSONObject each) {
        this.theid = each.optString("id");
        this.gift_count = each.optInt("gift_count");
        this.template_id = each.optString("template_id");
        this.user_id = each.optString("user_id");
        this.from_nickname = each.optString("from_user_name");
        this.created = each.optString("created");
        this.target_id = each.optString("target_id");
    }
}
