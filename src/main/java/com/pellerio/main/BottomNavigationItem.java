/*
 * Holds a navigation item's title together with the drawable shown when it is inactive and the one
 * shown when it is active. The constructor sets all three, and setters can replace them.
 */
package com.pellerio.main;

import android.support.annotation.ColorRes;
import android.support.annotation.DrawableRes;

/**
 * Item of the bottom navigation bar.
 */
public class BottomNavigationItem {

    private String title;
    /**
     * The zero defaults are always overwritten, because the only constructor assigns both ids.
     */
    private int imageResource = 0;
    private int imageResourceActive = 0;


    public BottomNavigationItem(String title, @ColorRes int imageResource, @DrawableRes int imageResourceActive) {
        this.title = title;
        this.imageResource = imageResource;
        this.imageResourceActive = imageResourceActive;
    }

    @DrawableRes

    public int getImageResource() {
        return imageResource;
    }

    public void setImageResource(@DrawableRes int imageResource) {
        this.imageResource = imageResource;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @DrawableRes

    public int getImageResourceActive() {
        return imageResourceActive;
    }

    public void setImageResourceActive(@DrawableRes int imageResourceActive) {
        this.imageResourceActive = imageResourceActive;
    }


}
