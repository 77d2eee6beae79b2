/*
 * Wraps one Address for Jackson; unknown keys are skipped, and an absent key or a JSON null both
 * leave the getter returning null.
 */
package com.pellerio.crowdfunding.publishCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.mine.bean.Address;

/**
 * 默认收货地址；没有地址时 address 为 null。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CrowdfundingAddress {

    private Address address;

    public Address getAddress() {
        return address;
    }

    public void setAddress(Address address) {
        this.address = address;
    }
}
