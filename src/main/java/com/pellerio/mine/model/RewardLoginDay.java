/*
 * The daily login box as Jackson reads it. login_days stays 0 when absent, and reward stays null
 * when the JSON has no reward object, so callers must check it.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 每日登录奖励礼盒：连续登录天数和当天的奖励。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RewardLoginDay {
    public int login_days;
    public Reward reward;

    public int getLogin_days() {
        return login_days;
    }

    public void setLogin_days(int login_days) {
        this.login_days = login_days;
    }

    public Reward getReward() {
        return reward;
    }

    public void setReward(Reward reward) {
        this.reward = reward;
    }
}
