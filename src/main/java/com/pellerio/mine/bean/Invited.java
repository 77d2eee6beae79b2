/*
 * Jackson model holding one invite code.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 邀请码
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Invited {

    /**
     * Null when the response has no invite_code key.
     */
    private String invite_code;

    public String getInvite_code() {
        return invite_code;
    }

    public void setInvite_code(String invite_code) {
        this.invite_code = invite_code;
    }
}
