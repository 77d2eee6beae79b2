/*
 * Jackson maps one paged response into this object, with unknown fields ignored. It holds the
 * Pagination plus a followers list and a followees list.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.Pagination;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FansWatch {

  private Pagination pagination;
  /**
   * Jackson leaves a list null when its key is missing, so a response with only one of the two
   * lists sets only that one.
   */
  private List<Fans> followers;
  private List<Fans> followees;

  public Pagination getPagination() {
    return pagination;
  }

  public void setPagination(Pagination pagination) {
    this.pagination = pagination;
  }

  public List<Fans> getFollowers() {
    return followers;
  }

  public void setFollowers(List<Fans> followers) {
    this.followers = followers;
  }

  public List<Fans> getFollowees() {
    return followees;
  }

  public void setFollowees(List<Fans> followees) {
    this.followees = followees;
  }
}
