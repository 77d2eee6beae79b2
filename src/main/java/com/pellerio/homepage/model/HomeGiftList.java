/*
 * Jackson fills gift_list through the public field. The list starts empty, so a reply that omits
 * gift_list yields an empty list rather than null.
 */
package com.pellerio.homepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of the gifts a user received.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeGiftList {
    public List<GirlReceviedGift> gift_list = new ArrayList<>();

    public List<GirlReceviedGift> getGift_list() {
        return gift_list;
    }
}
