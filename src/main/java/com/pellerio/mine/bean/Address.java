/*
 * Address record filled either by Jackson through its public fields and setters or from an
 * org.json object by hand. It is Serializable, so it can be put in a Bundle or Intent extra.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * Unknown JSON keys are skipped when Jackson reads it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Address implements Serializable {
	public String name;
	public String address_id;
	public String cell;
	public String details;
	public boolean is_default;
	
	/**
	 * No-argument constructor, needed for Jackson to create the object.
	 */
	public Address(){
		
	}
	
	/**
	 * Missing keys give empty strings, and is_default reads false.
	 */
	public Address(JSONObject obj){
		this.address_id = obj.optString("address_id");
		this.cell = obj.optString("cell");
		this.name = obj.optString("name");
		this.details = obj.optString("details");
		this.is_default = obj.optBoolean("is_default");
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress_id() {
		return address_id;
	}

	public void setAddress_id(String address_id) {
		this.address_id = address_id;
	}

	public String getCell() {
		return cell;
	}

	public void setCell(String cell) {
		this.cell = cell;
	}

	public String getDetails() {
		return details;
	}

	public void setDetails(String details) {
		this.details = details;
	}

	public boolean is_default() {
		return is_default;
	}

	public void setIs_default(boolean is_default) {
		this.is_default = is_default;
	}
}
