/*
 * Parses an auction entry from JSON into public fields. The one-argument constructor reads the
 * auction fields, the nested user's profile fields, the first picture's URL and the winner object.
 * The two-argument form reads only the auction fields and media arrays. Absent string keys become
 * empty strings and absent numbers become 0.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

public class Auction  implements Serializable {
    public String succeeded;
    public String status;
    public String bidders;
    public String descriptions;
    public int duration;
    public String funds;
    public String auction_id;
    public String name;
    public String auction_type;
    public String trade_fund;
    public Long created;
    public JSONArray pictures;
    public JSONArray videos;
    public String firstImage;
    public JSONObject winner;

    public String glamour;//魅力值
    public String sex;//性别
    public String level;//等级
    public String nickname;//昵称
    public String identify_verification;//是否实名认证
    public String video_authenticated;//是否视频认证
    public String user_id;//用户uid
    public String avatar;//头像
    public String gardenId;

    /**
     * Requires a nested user object and a pictures array: optJSONObject and optJSONArray return
     * null when the key is absent, and the following reads would then throw NullPointerException.
     */
    public Auction(JSONObject json){
        JSONObject jsonObject = json.optJSONObject("user");
        this.glamour = jsonObject.optString("glamour");
        this.sex = jsonObject.optString("sex");
        this.level = jsonObject.optString("level");
        this.nickname = jsonObject.optString("nickname");

        this.identify_verification = jsonObject.optString("identify_verification");
        this.video_authenticated = jsonObject.optString("video_authenticated");
        this.user_id = jsonObject.optString("user_id");
        this.avatar = jsonObject.optString("avatar");

        this.succeeded = json.optString("succeeded");
        this.status = json.optString("status");
        this.bidders = json.optString("bidders");
        this.descriptions = json.optString("descriptions");
        this.duration = json.optInt("duration");
        this.funds = json.optString("funds");
        this.auction_id = json.optString("auction_id");
        this.name = json.optString("name");
        this.auction_type = json.optString("auction_type");
        this.trade_fund = json.optString("trade_fund");
        // Stored as a boxed Long, but optLong always supplies a value, 0 when the key is absent.
        this.created = json.optLong("created");
        this.pictures = json.optJSONArray("pictures");
        // firstImage stays null when the array is empty. With two pictures it takes the
        // picture_url of index 0 only.
        if(pictures.length()>0){
            firstImage = ((JSONObject) pictures.opt(0)).optString("picture_url");
        }
        this.videos = json.optJSONArray("videos");
        // Null when the key is absent or not an object, so readers of winner must check for null.
        this.winner = json.optJSONObject("winner");

    }
    /**
     * The type argument is not read. This form leaves the user fields, firstImage and winner null,
     * and pictures or videos may be null without any exception here.
     */
    public Auction(JSONObject json,int type){

        this.succeeded = json.optString("succeeded");
        this.status = json.optString("status");
        this.bidders = json.optString("bidders");
        this.descriptions = json.optString("descriptions");
        this.duration = json.optInt("duration");
        this.funds = json.optString("funds");
        this.auction_id = json.optString("auction_id");
        this.name = json.optString("name");
        this.auction_type = json.optString("auction_type");
        this.trade_fund = json.optString("trade_fund");

        this.pictures = json.optJSONArray("pictures");
        this.videos = json.optJSONArray("videos");
        this.created = json.optLong("created");
    }
    public Auction(){

    }
}
