/*
 * Holds one supporter entry for a crowdfunding, read from JSON with unknown keys ignored. It is
 * the element type of both fund_list and flower_list in SupportList. Numeric fields read as 0 when
 * absent, so an entry without funds or flower_count shows 0 for that count.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.mine.bean.Mine;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Support {

    private String id;
    private String user_id;
    private long created;
    private String crowdfunding_id;
    /**
     * The embedded Mine.User is a separate key from the plain user_id; nothing here checks that
     * the two match.
     */
    private Mine.User user;
    private int funds;
    private int flower_count; // 赠送鲜花的数量
    /**
     * An int like funds, so the same 0-when-missing rule applies.
     */
    private int stocks;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public int getFunds() {
        return funds;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public int getStocks() {
        return stocks;
    }

    public void setStocks(int stocks) {
        this.stocks = stocks;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
    }

    public Mine.User getUser() {
        return user;
    }

    public void setUser(Mine.User user) {
        this.user = user;
    }

    public int getFlower_count() {
        return flower_count;
    }

    public void setFlower_count(int flower_count) {
        this.flower_count = flower_count;
    }
}
