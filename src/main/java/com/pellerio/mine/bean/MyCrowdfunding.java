/*
 * Holds one crowdfunding that the current user started. Jackson reads it from JSON and skips
 * unknown keys, and setters let code build or change it by hand. It is Serializable, so it can be
 * written out and read back with Java serialization.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 我发起的众筹（crowdfundings_v2 列表里的一项）。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCrowdfunding implements Serializable {
    private String crowdfunding_id; // 项目id
    private String name;// 项目名称
    private int crowds; // 支持人数
    /**
     * Kept as the server's raw string. Nothing here maps it to a fixed set of values, so code that
     * compares it must match the exact text.
     */
    private String status;
    private int funds;// 筹集目标
    /**
     * A caller that divides funded by funds must handle funds being 0, which is also its value
     * when the key is missing.
     */
    private int funded; // 筹集进度
    private long expires; // 过期时间
    /**
     * Stays 0 when the JSON omits the key.
     */
    private int crowdfunding_type;//项目类型

    public String getCrowdfunding_id() {
        return crowdfunding_id;
    }

    public void setCrowdfunding_id(String crowdfunding_id) {
        this.crowdfunding_id = crowdfunding_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCrowds() {
        return crowds;
    }

    public void setCrowds(int crowds) {
        this.crowds = crowds;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public int getFunds() {
        return funds;
    }

    public void setFunds(int funds) {
        this.funds = funds;
    }

    public int getFunded() {
        return funded;
    }

    public void setFunded(int funded) {
        this.funded = funded;
    }

    public long getExpires() {
        return expires;
    }

    public void setExpires(long expires) {
        this.expires = expires;
    }

    public int getCrowdfunding_type() {
        return crowdfunding_type;
    }

    public void setCrowdfunding_type(int crowdfunding_type) {
        this.crowdfunding_type = crowdfunding_type;
    }
}
