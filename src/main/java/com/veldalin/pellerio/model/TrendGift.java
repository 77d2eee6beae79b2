package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class TrendGift  implements Serializable{
	public int price;
	public String theId;
    public int gift_count;
    public String template_id;
    
    public String nickname;
    public int identify_verification;
    public String user_id;
    public String avatar;
    public String level;
    public Long created;
    
    public TrendGift(){
    	
    }
    /**
     * JSON "id" maps to theId, and price is never set here. All user fields come from the nested
     * "user" object. identify_verification is read as an int here, 0 when absent, unlike the
     * String in RecommendDB.
     */
    public TrendGift(JSONObject eachJson) {
    	this.theId = eachJson.optString("id");
		this.gift_count = eachJson.optInt("gift_count");
		this.template_id = eachJson.optString("template_id");
		
		JSONObject obj_user = eachJson.optJSONObject("user");
		this.nickname = obj_user.optString("nickname");
		this.identify_verification = obj_user.optInt("identify_verification");
		this.user_id = obj_user.optString("user_id");
		this.avatar = obj_user.optString("avatar");
		this.level = obj_user.optString("level");
		
		this.created = eachJson.optLong("created");
	}
}
