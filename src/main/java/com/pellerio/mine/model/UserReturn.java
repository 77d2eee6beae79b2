/*
 * Jackson reads the nested user object into a static nested class, which it can build without an
 * outer instance.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 领取任务奖励后返回的用户等级
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UserReturn {
    public User user;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        public int level;
    }
}
