/*
 * Single-method callback receiving an int tab id when an item is clicked.
 */
package com.pellerio.main;

public interface OnBottomNavigationItemClickListener {

    public void onNavigationItemClick(int curTabId);

}
