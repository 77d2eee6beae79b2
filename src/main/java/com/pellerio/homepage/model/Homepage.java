/*
 * Holds one user's homepage as read from a JSON response: the user, a set of participation and
 * count figures, a follow status, and the first lists of received gifts and posts. Fields are
 * public and also have getters and setters, so the object can be filled either way. Being
 * Serializable lets it be passed whole inside a Bundle or Intent.
 */
package com.pellerio.homepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.UserObject;
import com.pellerio.trend.model.Trend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Keys in the response that have no matching field are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Homepage implements Serializable {
    /**
     * The user shown on the page; it stays null when the response has no user key.
     */
    public UserObject user;
    public int crowdfunding_part_in;
    public int bound_flowers;
    public int auction_part_in_funds;
    public int auction_part_in;
    public int crowdfunding_part_in_funds;
    public int garden_patron_regal;
    public int gift_to_amount;
    /**
     * Follow status code. The presenter treats 110 and 111 as already followed and toggles the
     * code with getFollowed.
     */
    public int followed;
    /**
     * Both lists start empty, so when the response has no such key the getters return an empty
     * list rather than null.
     */
    public List<GirlReceviedGift> gift_list = new ArrayList<>();
    public List<Trend> post_list = new ArrayList<>();

    public List<Trend> getPost_list() {
        return post_list;
    }

    public void setPost_list(List<Trend> post_list) {
        this.post_list = post_list;
    }

    public UserObject getUser() {
        return user;
    }

    public void setUser(UserObject user) {
        this.user = user;
    }

    public int getCrowdfunding_part_in() {
        return crowdfunding_part_in;
    }

    public void setCrowdfunding_part_in(int crowdfunding_part_in) {
        this.crowdfunding_part_in = crowdfunding_part_in;
    }

    public int getBound_flowers() {
        return bound_flowers;
    }

    public void setBound_flowers(int bound_flowers) {
        this.bound_flowers = bound_flowers;
    }

    public int getGarden_patron_regal() {
        return garden_patron_regal;
    }

    public void setGarden_patron_regal(int garden_patron_regal) {
        this.garden_patron_regal = garden_patron_regal;
    }

    public int getAuction_part_in_funds() {
        return auction_part_in_funds;
    }

    public void setAuction_part_in_funds(int auction_part_in_funds) {
        this.auction_part_in_funds = auction_part_in_funds;
    }

    public int getAuction_part_in() {
        return auction_part_in;
    }

    public void setAuction_part_in(int auction_part_in) {
        this.auction_part_in = auction_part_in;
    }

    public int getCrowdfunding_part_in_funds() {
        return crowdfunding_part_in_funds;
    }

    public void setCrowdfunding_part_in_funds(int crowdfunding_part_in_funds) {
        this.crowdfunding_part_in_funds = crowdfunding_part_in_funds;
    }

    public int getGift_to_amount() {
        return gift_to_amount;
    }

    public void setGift_to_amount(int gift_to_amount) {
        this.gift_to_amount = gift_to_amount;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public List<GirlReceviedGift> getGift_list() {
        return gift_list;
    }

    public void setGift_list(List<GirlReceviedGift> gift_list) {
        this.gift_list = gift_list;
    }
}
