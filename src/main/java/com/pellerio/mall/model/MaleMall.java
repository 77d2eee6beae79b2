/*
 * Jackson model of the mall shelf response; unknown JSON keys are skipped, and missing keys leave
 * the nested objects null.
 */
package com.pellerio.mall.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * The mall shelf: the goods lists, today's purchase limit and my diamond and flower balance.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MaleMall {

    public ShopList shelf_prop;
    public LimitInfo limit_info;
    public User user;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User {
        /**
         * Missing balances read 0.
         */
        public int diamond;
        public int flowers;
    }
}
