/*
 * Jackson fills the ranking list from the JSON key rank_list; the list stays null when the key is
 * absent.
 */
package com.pellerio.ranking.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 排行榜列表
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RankingList {

    private List<Ranking> rank_list;

    public List<Ranking> getRank_list() {
        return rank_list;
    }

    public void setRank_list(List<Ranking> rank_list) {
        this.rank_list = rank_list;
    }
}
