/*
 * Jackson fills the list from the JSON key "comments_list" through its setter and skips keys it
 * does not know.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * One page of the comments of a trend.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentList {
    /**
     * Left null when the answer has no "comments_list" key.
     */
    private List<Comment> comments_list;

    public List<Comment> getComments_list() {
        return comments_list;
    }

    public void setComments_list(List<Comment> comments_list) {
        this.comments_list = comments_list;
    }
}
