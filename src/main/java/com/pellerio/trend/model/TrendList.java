/*
 * One page of posts: the post_list items plus its Pagination, held in private fields with plain
 * accessors. Java serialization of this object also serializes the Pagination and every Trend.
 */
package com.pellerio.trend.model;

import com.pellerio.global.model.Pagination;

import java.io.Serializable;
import java.util.List;

public class TrendList implements Serializable {
    private Pagination pagination;

    private List<Trend> post_list;

    public List<Trend> getPost_list() {
        return post_list;
    }

    public void setPost_list(List<Trend> post_list) {
        this.post_list = post_list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }
}
