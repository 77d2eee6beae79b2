/*
 * Jackson reads the "user" object and its "level" from the answer and ignores other keys; a
 * missing level stays 0 and a missing user stays null.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Answer to sending a flower or a gift: the sender with the level reached after the send.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SendFlower {
    public User user;

    public User getUser() {
        return user;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        public int level;

        public int getLevel() {
            return level;
        }
    }
}
