/*
 * Jackson maps the withdrawal permit response into this object, with unknown fields ignored. It is
 * Serializable and holds one Permit under "draw_permit".
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Withdrawals implements Serializable {

  private Permit draw_permit;

  public Permit getDraw_permit() {
    return draw_permit;
  }

  public void setDraw_permit(Permit draw_permit) {
    this.draw_permit = draw_permit;
  }

  /**
   * Carries a bound flag and a subscribed flag as ints, plus the account nickname. The flags stay
   * raw numbers, so the caller reads their meaning.
   */
  public class Permit {

    private int bound;
    private String nickname;
    private int subscribed;

    public int getBound() {
      return bound;
    }

    public void setBound(int bound) {
      this.bound = bound;
    }

    public String getNickname() {
      return nickname;
    }

    public void setNickname(String nickname) {
      this.nickname = nickname;
    }

    public int getSubscribed() {
      return subscribed;
    }

    public void setSubscribed(int subscribed) {
      this.subscribed = subscribed;
    }
  }

}
