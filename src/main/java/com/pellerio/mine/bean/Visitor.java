/*
 * Holds one visit record that Jackson fills through the setters. Keys the class doesn't declare
 * are skipped rather than failing the parse. created is a long here, while UserObject stores its
 * created as an int.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 访客：id 是这次访问的 id（翻页用），user 是来访的用户。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Visitor implements Serializable {
    private String id;
    private String user_id;
    private long created;
    private Mine.User user;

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

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public Mine.User getUser() {
        return user;
    }

    public void setUser(Mine.User user) {
        this.user = user;
    }
}
