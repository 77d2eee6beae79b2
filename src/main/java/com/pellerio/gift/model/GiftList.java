/*
 * Jackson binding for the shelf reply. The top level holds a User with the flowers and diamond
 * balances as doubles, and a ShelfGift that wraps the list of GiftDB entries. Every level ignores
 * unknown JSON properties, so extra server fields don't fail parsing. A field missing from the
 * reply keeps its default: null for objects and 0.0 for numbers.
 */
package com.pellerio.gift.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * The gift shelf with the user's balance, as /mall_shelfs/shelf_gift returns it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftList {
    private User user;
    /**
     * The underscore keeps the bean property, which Jackson derives from getShelf_gift and
     * setShelf_gift, equal to the JSON key shelf_gift.
     */
    private ShelfGift shelf_gift;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public ShelfGift getShelf_gift() {
        return shelf_gift;
    }

    public void setShelf_gift(ShelfGift shelf_gift) {
        this.shelf_gift = shelf_gift;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        private double flowers;
        private double diamond;

        public double getFlowers() {
            return flowers;
        }

        public void setFlowers(double flowers) {
            this.flowers = flowers;
        }

        public double getDiamond() {
            return diamond;
        }

        public void setDiamond(double diamond) {
            this.diamond = diamond;
        }
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class ShelfGift {
        private List<GiftDB> list;

        public List<GiftDB> getList() {
            return list;
        }

        public void setList(List<GiftDB> list) {
            this.list = list;
        }
    }
}
