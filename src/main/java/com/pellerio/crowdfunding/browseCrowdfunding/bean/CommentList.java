/*
 * Deserialized by Jackson: extra keys are skipped because of ignoreUnknown, and the list stays
 * null, not empty, when its key is missing.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 众筹评论的一页，键是 comment_list。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CommentList {

    private List<Comment> comment_list;

    public List<Comment> getComment_list() {
        return comment_list;
    }

    public void setComment_list(List<Comment> comment_list) {
        this.comment_list = comment_list;
    }
}
