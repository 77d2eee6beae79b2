package com.pellerio.mall.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.model.Model;

/**
 * The goods behind a shelf entry. template_id is a String here (it goes into the trading path),
 * while Shop keeps its own as an int.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShopItem extends Model {
	public String icon;
	public String template_id;

	public ShopItem() {

	}
}
