/*
 * Jackson maps a paged visitor response into this object, with unknown fields ignored. It holds
 * the Pagination and the visitor_list entries, and the list stays null if that key is absent.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.Pagination;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VisitorList {

  private Pagination pagination;
  private List<Visitor> visitor_list;

  public Pagination getPagination() {
    return pagination;
  }

  public void setPagination(Pagination pagination) {
    this.pagination = pagination;
  }

  public List<Visitor> getVisitor_list() {
    return visitor_list;
  }

  public void setVisitor_list(List<Visitor> visitor_list) {
    this.visitor_list = visitor_list;
  }
}
