package com.veldalin.pellerio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Crowdfunding implements Serializable {
    public String funds;//当前筹集资金
    public int crowds;
    public String expires;//到期时间
    public String funded;
    public int followed;
    public long create;
    public String name;
    public String avatar;
    public String userId;
    public String city;
    public String level;
    public String video_authenticated;
    public String stocked;
    public String stocks;
    public String crowdflowers; //判断是否已经送过花
    public String flowers;
    public String identify_verification;
    public String author_id;
    public String crowdfunding_id;//项目唯一id
    public String crowdfunding_type;//项目类型
    public String description;
    public String title;
    public String status;
    public String crowtitle;
    public List<String> pictures;//img
    public List<Videos> videos;//video_url,thumbnail

    public static class Videos {
        public String video_url;
        public String thumbnail;
    }

    /**
     * List form: "user", "videos" and "pictures" must be present, and each array entry must be an
     * object.
     */
    public Crowdfunding(JSONObject eachJson) throws JSONException {
        this.author_id = eachJson.optString("author_id");

        //user
        JSONObject user = eachJson.optJSONObject("user");
        // name, avatar and level describe the author, not the project.
        this.avatar = user.optString("avatar");
        this.name = user.optString("nickname");
        this.level = user.optString("level");
        this.userId = user.optString("user_id");
        this.city = user.optString("city");
        this.video_authenticated = user.optString("video_authenticated");
        this.identify_verification = user.optString("identify_verification");

        this.crowdfunding_id = eachJson.optString("crowdfunding_id");//项目唯一id
        this.crowdfunding_type = eachJson.optString("crowdfunding_type");//项目类型
        this.description = eachJson.optString("descriptions");
        // The project title is read from "name", while the name field holds the author's nickname.
        this.title = eachJson.optString("name");
        this.status = eachJson.optString("status");

        //videos
        List<Videos> librarys = new ArrayList<>();
        JSONArray videos = eachJson.optJSONArray("videos");
        int len = videos.length();
        for (int j = 0; j < len; j++) {
            Videos v = new Videos();
            JSONObject iv = videos.optJSONObject(j);
            v.video_url = iv.optString("video_url");
            v.thumbnail = iv.optString("thumbnail");
            librarys.add(v);
        }
        //picture
        JSONArray images = eachJson.optJSONArray("pictures");
        List<String> imageurls = new ArrayList<>();
        len = images.length();
        for (int i = 0; i < len; i++) {
            imageurls.add(images.optJSONObject(i).optString("picture_url"));
        }
        this.pictures = imageurls;
        this.videos = librarys;

        this.crowds = eachJson.optInt("crowds");
        this.expires = eachJson.optString("expires");
        this.funded = eachJson.optString("funded");
        this.funds = eachJson.optString("funds");
        this.flowers = eachJson.optString("flowers");
        this.crowdflowers = eachJson.optString("crowdflowers");


      // crowtitle is "" when objects_v2 is absent or empty; otherwise objects_v2 must contain a
      // "product" object.
      if(eachJson.optJSONObject("objects_v2")==null||eachJson.optJSONObject("objects_v2").toString().equals("{}")){
          this.crowtitle = "";
        } else{
         // Type "4" shows the product id instead of its short name; a missing type reads as "" and
         // takes the short-name branch.
         if(this.crowdfunding_type.equals("4")){
             this.crowtitle = eachJson.optJSONObject("objects_v2").optJSONObject("product").optString("product_id");
         }else{
             this.crowtitle = eachJson.optJSONObject("objects_v2").optJSONObject("product").optString("mini_name");
         }
      }
    }

    /**
     * Detail form; the String argument is never read. Unlike the list form it reads created and
     * followed, and leaves videos, status, video_authenticated and crowtitle unset.
     */
    public Crowdfunding(JSONObject content, String a) throws JSONException {
        this.author_id = content.optString("author_id");
        this.crowdfunding_id = content.optString("crowdfunding_id");//项目唯一id
        this.crowdfunding_type = content.optString("crowdfunding_type");//项目类型
        this.description = content.optString("descriptions");
        this.title = content.optString("name");
        //picture
        JSONArray images = content.optJSONArray("pictures");
        List<String> imageurls = new ArrayList<>();
        // "pictures" must be present and hold objects.
        int len = images.length();
        for (int i = 0; i < len; i++) {
            imageurls.add(images.optJSONObject(i).optString("picture_url"));
        }
        this.pictures = imageurls;
        this.expires = content.optString("expires");
        this.funded = content.optString("funded");
        this.funds = content.optString("funds");//筹集资金
        this.flowers = content.optString("flowers");
        this.crowds = content.optInt("crowds");
        this.crowdflowers = content.optString("crowdflowers"); //判断是否已经送过花

        // user
        this.create = content.optLong("created");
        JSONObject us = content.optJSONObject("user");
        this.name = us.optString("nickname");
        this.level = us.optString("level");

        // followed is read from the user object and is 0 when absent.
        this.followed = us.optInt("followed");
        this.userId = us.optString("user_id");
        this.avatar = us.optString("avatar");
        this.identify_verification = us.optString("identify_verification");//是否实名认证
        this.city = us.optString("city");
    }

    public Crowdfunding() {

    }
}
