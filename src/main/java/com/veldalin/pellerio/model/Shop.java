/*
 * Reads one store shelf entry from JSON: price in flowers, diamonds or money, the amounts gained,
 * a discount and counters. The nested "item" object becomes a ShopItem.
 */
package com.veldalin.pellerio.model;

import org.json.JSONObject;

public class Shop extends Model {
	public double discount;
	public String duration;
	public String shelf_name;
	public int gain_diamond;
	public int template_id;
	public int bought_times;
	public int extra_diamond;
	public int gain_flower;
	public int price_flower;
	public int price_diamond;
	public int price_money;
	public int shelf_type;
	/**
	 * Starts as an empty ShopItem, so an entry without an "item" key still has an item object.
	 */
	public ShopItem item = new ShopItem();
	
	public Shop(){
		
	}
	public Shop(JSONObject jsonObject) {
		 // optDouble returns NaN when "discount" is missing, while the int fields below fall back
		 // to 0.
		 discount = jsonObject.optDouble("discount");
		 duration = optString(jsonObject,"duration");
		 shelf_name = optString(jsonObject,"shelf_name");
		 gain_diamond = jsonObject.optInt("gain_diamond");
		 gain_flower = jsonObject.optInt("gain_flower");
		 price_diamond = jsonObject.optInt("price_diamond");
		 price_money = jsonObject.optInt("price_money");
		 price_flower = jsonObject.optInt("price_flower");
		 shelf_type = jsonObject.optInt("shelf_type");
		 // Stored as an int here, parsed with optInt, so a non-numeric value becomes 0.
		 template_id = jsonObject.optInt("template_id");
		 extra_diamond = jsonObject.optInt("extra_diamond");
		 bought_times = jsonObject.optInt("bought_times");
		 if(jsonObject.has("item"))
		 {
			 item = new ShopItem(jsonObject.optJSONObject("item"));
		 }
	}
}
