/*
 * Holds shared String key names for passing values between components. Using these constants
 * instead of literals keeps sender and receiver on the same spelling.
 */
package com.pellerio.global;

public class Parameter {

    /**
     * This is the same text as the userId extra that the push click handler writes as a literal.
     */
    public static final String UID = "userId";
    public static final String NICKNAME = "nickname";
    public static final String CROWID = "crowdfundingId";
    public static final String NUMBER = "number";
    public static final String CROWTYPE = "crowType";
    public static final String TYPE = "type";
    public static final String TITLE = "title";
    public static final String SHOW = "show";
    public static final String ALBUMS = "albums";
    public static final String CINEMAID = "cinemaId";
    public static final String GRANDID = "grandId";
    public static final String ALLMONEY ="allMoney";
    public static final String AUCTIONID = "auctionId";//拍卖id

}
