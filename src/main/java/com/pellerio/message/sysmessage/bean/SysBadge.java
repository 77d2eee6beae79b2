/*
 * Holds the two badge counts read from JSON, one for followed posts and one for system messages,
 * both kept as strings; Jackson skips any unknown keys when reading it.
 */
package com.pellerio.message.sysmessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 小红点计数
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class SysBadge implements Serializable {

    /**
     * 关注的动态数量
     */
    private String following_post;

    /**
     * 系统消息数量
     */
    private String sys_msg;

    public String getFollowing_post() {
        return following_post;
    }

    public void setFollowing_post(String following_post) {
        this.following_post = following_post;
    }

    /**
     * Returned as the raw string, with no parsing to a number.
     */
    public String getSys_msg() {
        return sys_msg;
    }

    public void setSys_msg(String sys_msg) {
        this.sys_msg = sys_msg;
    }
}
