/*
 * Holds one user row of a fans or followees list, read by Jackson from JSON with unknown keys
 * skipped.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One row of a fans or followees list. followed: 111 mutual, 110 I follow them, 101 they follow
 * me, 100 neither.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Fans implements Serializable {
    private String user_id;
    private String avatar;
    private String nickname;
    private int sex;
    private int level;
    private int identify_verification;
    private int followed;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getSex() {
        return sex;
    }

    public int getLevel() {
        return level;
    }

    public int getIdentify_verification() {
        return identify_verification;
    }

    public int getFollowed() {
        return followed;
    }

    /**
     * followed is the only field with a setter, so it is the one value other code can change after
     * the read; all other fields are read-only to it.
     */
    public void setFollowed(int followed) {
        this.followed = followed;
    }
}
