/*
 * Wraps one page of supporters: a Pagination plus two lists of the same Support type, read from
 * fund_list and flower_list. Either list is null rather than empty when its key is absent.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.Pagination;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportList {

    /**
     * One Pagination covers the whole response, not each list separately.
     */
    private Pagination pagination;
    private List<Support> fund_list;
    private List<Support> flower_list;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<Support> getFund_list() {
        return fund_list;
    }

    public void setFund_list(List<Support> fund_list) {
        this.fund_list = fund_list;
    }

    public List<Support> getFlower_list() {
        return flower_list;
    }

    public void setFlower_list(List<Support> flower_list) {
        this.flower_list = flower_list;
    }
}
