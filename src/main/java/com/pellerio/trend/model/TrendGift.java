/*
 * Holds one gift record and its sender, filled either from a parsed org.json object by the
 * JSONObject constructor or field by field through the no-argument constructor and setters. The
 * nested User is a non-static inner class, so each User belongs to an enclosing TrendGift
 * instance, which is why the constructor builds it with new User() from inside that instance.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendGift  implements Serializable{
	public int price;
	public String id;
    public int gift_count;
    public String template_id;
    public User user;
    public long created;
    
    /**
     * Leaves every field at its default (null strings, zero numbers) until assigned.
     */
    public TrendGift(){
    	
    }
    /**
     * JSON "id" maps to id, and price is never set here. All user fields come from the nested
     * "user" object.
     */
    public TrendGift(JSONObject eachJson) {
    	// Missing keys do not throw here: optString gives an empty string and optInt or optLong
    	// give 0.
    	this.id = eachJson.optString("id");
		this.gift_count = eachJson.optInt("gift_count");
		this.template_id = eachJson.optString("template_id");
		
		// The record must contain a "user" object, because optJSONObject returns null when it is
		// absent and the next dereference then throws NullPointerException.
		JSONObject obj_user = eachJson.optJSONObject("user");
		this.user = new User();
		this.user.nickname = obj_user.optString("nickname");
		this.user.identify_verification = obj_user.optInt("identify_verification");
		this.user.user_id = obj_user.optString("user_id");
		this.user.avatar = obj_user.optString("avatar");
		// sex is not read from the JSON, so it stays 0 after this constructor.
		this.user.level = obj_user.optInt("level");
		
		this.created = eachJson.optLong("created");
	}

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getId() {
        return id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(String template_id) {
        this.template_id = template_id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    /**
     * The sender, as the "user" object of a gift record.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public class User implements Serializable {
        public String nickname;
        public int identify_verification;
        public String user_id;
        public String avatar;
        public int level;
        /**
         * Set only through setSex; JSON parsing in the enclosing constructor never fills it.
         */
        public int sex;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getIdentify_verification() {
            return identify_verification;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }
    }
}
