/*
 * Realm persists one gift per instance as four columns: string id, name, integer price and numeric
 * gift id.
 */
package com.pellerio.gift.model;

import io.realm.RealmObject;

/**
 * Realm works through the getters and setters of a RealmObject subclass, so fields stay private
 * and are read and written only via these accessors.
 */
public class RealmGiftDB extends RealmObject {
    private String id;
    private String name;
    private int price;
    private long giftId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public long getGiftId() {
        return giftId;
    }

    public void setGiftId(long giftId) {
        this.giftId = giftId;
    }
}
