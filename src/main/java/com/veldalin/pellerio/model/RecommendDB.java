/*
 * Maps one crowdfunding recommendation from server JSON into a row of the ORMLite table
 * tb_recommend. The JSON constructor flattens nested data: the first picture becomes the cover,
 * the nested "user" object supplies the author profile, and "objects_v2" together with the type
 * decides mini_name. RecommendDao stores, lists and clears these rows. The JSON constructor leaves
 * status unset, so only setStatus fills it.
 */
package com.veldalin.pellerio.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.json.JSONArray;
import org.json.JSONObject;

@DatabaseTable(tableName="tb_recommend")
public class RecommendDB implements Serializable{
	/**
	 * The database assigns this on insert, so an object built from JSON keeps 0 until
	 * RecommendDao.add stores it.
	 */
	@DatabaseField(generatedId=true)
	private int id;
	
	@DatabaseField(columnName="status")
	private String status;	
	@DatabaseField(columnName="author_id")
	private String author_id;
	@DatabaseField(columnName="crowdfunding_id")
	private String crowdfunding_id;
	@DatabaseField(columnName="crowdfunding_type")
	private String crowdfunding_type;
	@DatabaseField(columnName="description")
	private String description;
	@DatabaseField(columnName="title")
	private String title;
	/** 封面 图片  image*/
	@DatabaseField(columnName="homepage")
	private String homepage;
	@DatabaseField(columnName="expires")
	private String expires;
	/** 已筹现金金额 num*/
	@DatabaseField(columnName="funded")
	private String funded;
	/** 筹资金额 num*/
	@DatabaseField(columnName="funds")
	private String funds;
	@DatabaseField(columnName="flowers")
	private String flowers;
	@DatabaseField(columnName="crowds")
	private int crowds;
	@DatabaseField(columnName="crowdflowers")
	private String crowdflowers;
	/**
	 * Holds the server's "created" value as read by optLong, or 0 when the key is absent.
	 */
	@DatabaseField(columnName="create")
	private long create;
	@DatabaseField(columnName="name")
	private String name;
	@DatabaseField(columnName="level")
	private String level;
	@DatabaseField(columnName="followed")
	private int followed;
	
	/** userid */
	@DatabaseField(columnName="userId")
	private String userId;
	@DatabaseField(columnName="avatar")
	private String avatar;
	@DatabaseField(columnName="identify_verification")
	private String identify_verification;
	@DatabaseField(columnName="city")
	private String city;
	
	/**
	 * Holds either a product id, a product mini_name or a fixed label, depending on "objects_v2"
	 * and crowdfunding_type.
	 */
	@DatabaseField(columnName="mini_name")
	private String mini_name;
	
	/**
	 * ORMLite builds rows read from the table through this no-argument constructor and then fills
	 * the annotated fields.
	 */
	public RecommendDB(){
		
	}
	/**
	 * optString yields "" and optInt or optLong yield 0 for missing keys, so absent top-level
	 * scalars become empty values rather than nulls.
	 */
	public RecommendDB(JSONObject eachJson) {
		this.author_id=eachJson.optString("author_id");
		this.crowdfunding_id=eachJson.optString("crowdfunding_id");
		this.crowdfunding_type=eachJson.optString("crowdfunding_type");
		// The source key is the plural "descriptions", and title comes from the item's "name". The
		// name field is filled later from the user's nickname.
		this.description=eachJson.optString("descriptions");
		this.title=eachJson.optString("name");
		
		// Only element 0 is used as the cover. An empty array leaves homepage null.
		JSONArray images=eachJson.optJSONArray("pictures");
		if(images.length()!=0){
			JSONObject image=images.optJSONObject(0);
			this.homepage=image.optString("picture_url");
		}
		this.expires=eachJson.optString("expires");
		
		this.funded=eachJson.optString("funded");
		this.funds=eachJson.optString("funds");
		this.flowers=eachJson.optString("flowers");
		this.crowds=eachJson.optInt("crowds");
		this.crowdflowers=eachJson.optString("crowdflowers");
		this.create=eachJson.optLong("created");
		
		// The author's nickname, level, follow flag, id, avatar, verification and city all come
		// from this nested object, not from the top level.
		JSONObject us=eachJson.optJSONObject("user");
		
		this.name=us.optString("nickname");
		this.level=us.optString("level");
		this.followed=us.optInt("followed");
		this.userId=us.optString("user_id");
		this.avatar=us.optString("avatar");
		this.identify_verification=us.optString("identify_verification");
		this.city=us.optString("city");
		
	    // Serialising "objects_v2" and comparing it with "{}" detects an empty object. In that
	    // case mini_name gets the fixed label instead of a product value.
	    if(!eachJson.optJSONObject("objects_v2").toString().equals("{}")){
		  // Type "4" stores the product's product_id and every other type stores its mini_name.
		  // For example, type "4" with product {"product_id":"88"} gives mini_name "88", while
		  // type "2" with {"mini_name":"Tea"} gives "Tea".
		  if(this.crowdfunding_type.equals("4")){
			this.mini_name=eachJson.optJSONObject("objects_v2").optJSONObject("product").optString("product_id");
		  }else{
			  this.mini_name=eachJson.optJSONObject("objects_v2").optJSONObject("product").optString("mini_name");
		  }
	    }else{
	    	this.mini_name="现金众筹";
	    }
	}
	
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	
	public String getCrowdfunding_id() {
		return crowdfunding_id;
	}
	public void setCrowdfunding_id(String crowdfunding_id) {
		this.crowdfunding_id = crowdfunding_id;
	}
	public String getAuthor_id() {
		return author_id;
	}
	public void setAuthor_id(String author_id) {
		this.author_id = author_id;
	}
	
	public String getCrowdfunding_type() {
		return crowdfunding_type;
	}
	public void setCrowdfunding_type(String crowdfunding_type) {
		this.crowdfunding_type = crowdfunding_type;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getHomepage() {
		return homepage;
	}
	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}
	public String getExpires() {
		return expires;
	}
	public void setExpires(String expires) {
		this.expires = expires;
	}
	public String getFunded() {
		return funded;
	}
	public void setFunded(String funded) {
		this.funded = funded;
	}
	public String getFunds() {
		return funds;
	}
	public void setFunds(String funds) {
		this.funds = funds;
	}
	public String getFlowers() {
		return flowers;
	}
	public void setFlowers(String flowers) {
		this.flowers = flowers;
	}
	public int getCrowds() {
		return crowds;
	}
	public void setCrowds(int crowds) {
		this.crowds = crowds;
	}
	public String getCrowdflowers() {
		return crowdflowers;
	}
	public void setCrowdflowers(String crowdflowers) {
		this.crowdflowers = crowdflowers;
	}
	public long getCreate() {
		return create;
	}
	public void setCreate(long create) {
		this.create = create;
	}
	public String getAvatar() {
		return avatar;
	}
	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public String getIdentify_verification() {
		return identify_verification;
	}
	public void setIdentify_verification(String identify_verification) {
		this.identify_verification = identify_verification;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public int getFollowed() {
		return followed;
	}
	public void setFollowed(int followed) {
		this.followed = followed;
	}
	public String getMini_name() {
		return mini_name;
	}
	public void setMini_name(String mini_name) {
		this.mini_name = mini_name;
	}
}
