/*
 * Wrapper that Jackson fills from the JSON key gift_window; the list is null, not empty, when the
 * key is missing.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftWindowList {
    private List<GiftWindow> gift_window;

    public List<GiftWindow> getGift_window() {
        return gift_window;
    }

    public void setGift_window(List<GiftWindow> gift_window) {
        this.gift_window = gift_window;
    }
}
