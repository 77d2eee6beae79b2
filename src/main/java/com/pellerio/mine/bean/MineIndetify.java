/*
 * Holds the verification status string that Jackson reads from the server's JSON; keys the class
 * does not declare are skipped instead of failing the parse.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 认证状态：verify 未认证，verifying 审核中，succeeded 已认证，failed 认证失败
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MineIndetify {

    private String status;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
