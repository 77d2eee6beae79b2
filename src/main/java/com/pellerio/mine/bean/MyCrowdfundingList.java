/*
 * Wraps one page of the user's own crowdfunding items; Jackson fills the list from the JSON key
 * crowdfunding_list and leaves it null when the key is absent.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 我发起的众筹的一页。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCrowdfundingList {

    private List<MyCrowdfunding> crowdfunding_list;

    public List<MyCrowdfunding> getCrowdfunding_list() {
        return crowdfunding_list;
    }

    public void setCrowdfunding_list(List<MyCrowdfunding> crowdfunding_list) {
        this.crowdfunding_list = crowdfunding_list;
    }
}
