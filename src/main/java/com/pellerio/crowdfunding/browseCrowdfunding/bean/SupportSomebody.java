/*
 * Binds a user, a diamond count and a charge value from JSON, ignoring unknown keys.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.mine.bean.Mine;

@JsonIgnoreProperties(ignoreUnknown = true)
public class SupportSomebody  {

    private Mine.User user;
    /**
     * Typed Object, so Jackson fills it with a Map, a List, a String, a number or a Boolean
     * according to the JSON. Callers must check its type before use.
     */
    private Object charge;
    private int diamond;

    public int getDiamond() {
        return diamond;
    }

    public void setDiamond(int diamond) {
        this.diamond = diamond;
    }

    public Mine.User getUser() {
        return user;
    }

    public void setUser(Mine.User user) {
        this.user = user;
    }

    public Object getCharge() {
        return charge;
    }

    public void setCharge(Object charge) {
        this.charge = charge;
    }
}
