package com.pellerio.homepage.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One gift a user received. The homepage's gift_list carries only template_id; the gift list
 * screen also gets id (paging cursor), the sender's user_id and from_user_name.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GirlReceviedGift implements Serializable {
    public String id;
    public String template_id;
    public String user_id;
    public String from_user_name;

    public String getId() {
        return id;
    }

    public String getTemplate_id() {
        return template_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getFrom_user_name() {
        return from_user_name;
    }
}
