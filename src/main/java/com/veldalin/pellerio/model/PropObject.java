/*
 * Plain holder for an item's icon, title and price. The no-argument constructor leaves icon and
 * title null and price 0.
 */
package com.veldalin.pellerio.model;

public class PropObject{
	public PropObject(String icon,String title,double price){
		this.icon = icon;
		this.title = title;
		this.price = price;
	}
	public String icon;
	public String title;
	public double price;
	public PropObject(){
		
	}
}
