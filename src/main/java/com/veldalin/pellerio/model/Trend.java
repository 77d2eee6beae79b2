/*
 * Builds one feed post from JSON: counters, picture and video lists, the poster's UserObject and
 * an optional linked crowdfunding summary. Pictures and videos are copied element by element into
 * the nested value types, in array order. The no-argument constructor only stamps the creation
 * time.
 */
package com.veldalin.pellerio.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Trend extends Model{
	public String post_id;//Trend ID
	public String author_id;//发布者 user_id 
	public String crowdfunding_id;
	public String words;//文字内容
	public int likes;//点赞人数
	public int liked; //用户是否已赞 1 or 0
	public int gifts;//礼物数量
	public int comments;//评论数量
	public long created;//Trend 创建时间戳
	public ArrayList<Picture> pictures = new ArrayList<Picture>();//图片
	public ArrayList<Video> videos = new ArrayList<Video>();//视频
	public UserObject user;//trend 发布人相同 userObject
	public String city;
	
	public String title;
	public int expected;
	public int gathered;
	public int crowType;
	
	public Trend(){
		// getTime is in milliseconds and dividing by 1000 gives seconds, so 1700000000123 becomes
		// 1700000000.
		created = new Date().getTime()/1000;
	}

	public Trend(JSONObject json) {
		post_id = json.optString("post_id");
		author_id = json.optString("author_id");
		crowdfunding_id = json.optString("crowdfunding_id");
		words = optString(json, "words");
		likes = json.optInt("likes");
		liked = json.optInt("liked");
		gifts = json.optInt("gifts");
		comments = json.optInt("comments");
		created = json.optLong("created");
		// Each element gives a Picture holding its display URL and origin URL. Without the key,
		// the list stays empty rather than null.
		if (json.has("pictures")) {
			JSONArray jsonPictures = json.optJSONArray("pictures");
			for (int j = 0; j < jsonPictures.length(); j++) {
				JSONObject picture = jsonPictures.optJSONObject(j);
				String picture_url = picture.optString("picture_url");
				String picture_origin_url = picture.optString("picture_origin_url");
				Picture pic = new Picture(picture_url,picture_origin_url);
				pictures.add(pic);
			}
		}
		if (json.has("videos")) {
			JSONArray jsonVideos = json.optJSONArray("videos");
			for (int j = 0; j < jsonVideos.length(); j++) {
				JSONObject video  = jsonVideos.optJSONObject(j);
				String uri = video.optString("video_url");
				String thumbnail = video.optString("thumbnail");
				Video v = new Video(uri,thumbnail);
				videos.add(v);
			}
		}
		if (json.has("user")) {
			// The "user" value may already be a UserObject placed into the JSONObject by the
			// caller. It is then reused instead of being parsed again.
			if (json.opt("user") instanceof UserObject) {
				user = (UserObject)json.opt("user") ;
			} else {
				user = new UserObject(json.optJSONObject("user"));
			}
		}
		
		// Without this key, title stays null and crowType, gathered and expected stay 0.
		if(json.has("linked_crowdfunding"))
		{
			crowType = json.optJSONObject("linked_crowdfunding").optInt("type");
			title = json.optJSONObject("linked_crowdfunding").optString("title");
			gathered = json.optJSONObject("linked_crowdfunding").optInt("gathered");
			expected = json.optJSONObject("linked_crowdfunding").optInt("expected");
		}
	}
	/**
	 * One video's URL and thumbnail, as read from an element of "videos".
	 */
	public static class Video implements Serializable {
		public String video_url;
		public String thumbnail;
		public Video(String video_url, String thumbnail) {
			super();
			this.video_url = video_url;
			this.thumbnail = thumbnail;
		}
	}
	/**
	 * One picture's display URL and origin URL, as read from an element of "pictures".
	 */
	public static class Picture implements Serializable{
		public Picture(String picture_url,
				String picture_origin_url) {
			super();
			this.picture_url = picture_url;
			this.picture_origin_url = picture_origin_url;
		}
		public String picture_url;
		public String picture_origin_url;
	}


}
