/*
 * Immutable pair of a drawable resource id and a display name, which GiftAdapter reads when it
 * binds a grid cell.
 */
package com.veldalin.keyboard.custom;

/**
 * A gift in the gift grid: its icon resource and its name.
 */
public class GiftBean {
    private final int icon;
    private final String name;

    public GiftBean(int icon, String name) {
        this.icon = icon;
        this.name = name;
    }

    public int getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }
}
