package com.veldalin.pellerio.model;

import org.json.JSONObject;

public class ShopItem extends Model {
	public boolean cashable;
	public String descriptions;
	public String duration;
	public String effect;
	public String icon;
	public String name;
	public int item_type;
	public String template_id;
	public boolean useable;


	public ShopItem() {

	}

	/**
	 * Missing booleans read as false and item_type as 0. template_id is a String here, but Shop
	 * keeps its own as an int.
	 */
	public ShopItem(JSONObject jsonObject) {
		cashable = jsonObject.optBoolean("cashable");
		descriptions = optString(jsonObject, "descriptions");
		duration = optString(jsonObject, "duration");
		effect = optString(jsonObject, "effect");
		icon = optString(jsonObject, "icon");
		name = optString(jsonObject, "name");
		item_type = jsonObject.optInt("item_type");
		template_id = jsonObject.optString("template_id");
		useable = jsonObject.optBoolean("useable");
	}
}
