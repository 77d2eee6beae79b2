package com.veldalin.pellerio.model;

import java.io.Serializable;

import org.json.JSONObject;

public class UserAddress implements Serializable {
	public String name;
	public String address_id;
	public String cell;
	public String details;
	public boolean is_default;
	
	public UserAddress(){
		
	}
	
	/**
	 * Missing keys give empty strings, and is_default reads false.
	 */
	public UserAddress(JSONObject obj){
		this.address_id = obj.optString("address_id");
		this.cell = obj.optString("cell");
		this.name = obj.optString("name");
		this.details = obj.optString("details");
		this.is_default = obj.optBoolean("is_default");
	}
	
	
}
