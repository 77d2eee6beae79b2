/*
 * Holds a shop entry's icon, title and price, set through the constructor or directly.
 */
package com.veldalin.pellerio.model;

public class ShopObject {
	public String icon;
	public String title;
	public double price;
	public ShopObject(String icon, String title,double price) {
		super();
		this.icon = icon;
		this.title = title;
		this.price = price;
	}
	public ShopObject() {
		super();
	}
}
