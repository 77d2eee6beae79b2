/*
 * Holds one page of gift products parsed from JSON: a Pagination object plus the Gift entries
 * under product_list. Unknown JSON properties are ignored, so extra server fields do not make
 * parsing fail.
 */
package com.pellerio.find.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.Pagination;

import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftList implements Serializable{

    private Pagination pagination;

    private List<Gift> product_list;

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public List<Gift> getProduct_list() {
        return product_list;
    }

    public void setProduct_list(List<Gift> product_list) {
        this.product_list = product_list;
    }
}
