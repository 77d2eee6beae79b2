/*
 * Jackson-mapped holder for a subscribed flag kept as an int, with unknown JSON fields ignored. It
 * is Serializable.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AppBind implements Serializable {

  private int subscribed;

  public int getSubscribed() {
    return subscribed;
  }

  public void setSubscribed(int subscribed) {
    this.subscribed = subscribed;
  }
}
