/*
 * Jackson model that wraps a list of addresses under the address_list key.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AddressList {

    /**
     * Null when the key is missing; Jackson builds each entry with the Address no-argument
     * constructor.
     */
    private List<Address> address_list;

    public List<Address> getAddress_list() {
        return address_list;
    }

    public void setAddress_list(List<Address> address_list) {
        this.address_list = address_list;
    }
}
