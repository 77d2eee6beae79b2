/*
 * Builds a person entry from one of two JSON shapes. When a nested "user" object is present,
 * profile fields come from it and the top level adds funds, flower_count and created. Otherwise
 * the flat shape is read as a comment, with optional author_* keys, a reply target and content.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class RecommendPerson implements Serializable{

    public String user_id;
    public String nickname;
    public String to_user_nickname;
    public String to_user_id;
    
    public String avatar;
    /**
     * The "0" default survives only in the no-argument constructor. Both JSON paths can replace
     * it, and the flat path replaces it only when "sex" or "author_sex" exists.
     */
    public String sex = "0";
    public int level;
    public String flowerCount;
    public String content;
    public Long created;
    public String vip;
    
    public int attention;
    /**
     * In the flat shape optString overwrites these defaults, so a missing key turns them into ""
     * rather than "0".
     */
    public String identify = "0";
    public String video = "0";
    public String funds;
    
    public String tid;
    
    
    public RecommendPerson(){
    	
    }
    public RecommendPerson(JSONObject eachJson) {
    	// This nested-user shape reads no comment fields, so tid, content and the to_user fields
    	// stay null.
    	if(eachJson.has("user")){
    		JSONObject obj_user = eachJson.optJSONObject("user");
    		this.user_id = obj_user.optString("user_id");
    		this.nickname = obj_user.optString("nickname");
    		this.avatar = obj_user.optString("avatar");
    		this.sex = obj_user.optString("sex");
    		this.level = obj_user.optInt("level");
    		
    		this.created = eachJson.optLong("created");
    		this.funds = eachJson.optString("funds");
    		this.flowerCount = eachJson.optString("flower_count");
    	}else{
    		// Each author_* key is checked after its plain twin, so it wins when both exist. For
    		// example, user_id "5" plus author_id "9" leaves user_id as "9".
    		if(eachJson.has("user_id")){
    			this.user_id = eachJson.optString("user_id");    			
    		}
    		if(eachJson.has("author_id")){
    			this.user_id=eachJson.optString("author_id");
    		}
    		if(eachJson.has("nickname")){
    			this.nickname = eachJson.optString("nickname");
    		}
    		if(eachJson.has("author_nickname")){
    			this.nickname=eachJson.optString("author_nickname");
    		}
    		if(eachJson.has("avatar")){
    			this.avatar = eachJson.optString("avatar");
    		}
    		if(eachJson.has("author_avatar")){
    			this.avatar=eachJson.optString("author_avatar");
    		}
    		if(eachJson.has("sex")){
    			this.sex = eachJson.optString("sex");
    		}
    		if(eachJson.has("author_sex")){
    			this.sex = eachJson.optString("author_sex");
    		}
    		if(eachJson.has("level")){
    			this.level = eachJson.optInt("level");
    		}
    		if(eachJson.has("author_level")){
    			this.level = eachJson.optInt("author_level");
    		}
    		
    		this.identify = eachJson.optString("identify_verification");
	    	this.video = eachJson.optString("video_authenticated");
	    	this.attention = eachJson.optInt("followed");
    		
    	    this.tid = eachJson.optString("comment_id");
    		// When there is no reply target, the explicit fallbacks give to_user_id "0" and
    		// to_user_nickname "".
    		this.to_user_id = eachJson.optString("to_user_id","0");
    		this.to_user_nickname = eachJson.optString("to_user_nickname","");
    		this.content = eachJson.optString("content");
    		this.created = eachJson.optLong("created");
    	}
	}
    
    
    
    
}
