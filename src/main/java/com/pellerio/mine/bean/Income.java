/*
 * Jackson maps an income response into this object, with unknown fields ignored. It holds one
 * Wealth with the float money total, the diamond exchange amount and a nested User. That User
 * carries the glamour value and the identity verification status as ints.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Income {

  private Wealth wealth;

  public Wealth getWealth() {
    return wealth;
  }

  public void setWealth(Wealth wealth) {
    this.wealth = wealth;
  }

  /**
   * Nested under the "wealth" key. The JSON keys match the snake_case field and accessor names.
   */
  public class Wealth {

    private float money_total;
    private float diamond_exchange;
    private User user;

    public float getMoney_total() {
      return money_total;
    }

    public void setMoney_total(float money_total) {
      this.money_total = money_total;
    }

    public float getDiamond_exchange() {
      return diamond_exchange;
    }

    public void setDiamond_exchange(float diamond_exchange) {
      this.diamond_exchange = diamond_exchange;
    }

    public User getUser() {
      return user;
    }

    public void setUser(User user) {
      this.user = user;
    }

    /**
     * Nested under the "user" key inside wealth. Both values stay raw ints, so their meaning is up
     * to the caller.
     */
    public class User {

      private int glamour;
      private int identify_verification;

      public int getGlamour() {
        return glamour;
      }

      public void setGlamour(int glamour) {
        this.glamour = glamour;
      }

      public int getIdentify_verification() {
        return identify_verification;
      }

      public void setIdentify_verification(int identify_verification) {
        this.identify_verification = identify_verification;
      }
    }
  }
}
