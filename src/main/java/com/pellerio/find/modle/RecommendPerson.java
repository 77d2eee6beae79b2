/*
 * Plain data holder for one recommendation entry, with public fields that callers read and write
 * directly. sex, identify and video start as "0", so they are non-null before anything is
 * assigned.
 */
package com.pellerio.find.modle;

/**
 * 类描述:推荐接口的数据
 */
public class RecommendPerson {
    public String user_id;
    public String to_user_id;
    public Long   created;
    public String nickname;
    public String to_user_nickname;
    public String avatar;
    public String sex      = "0";
    public String identify = "0";
    public String video    = "0";
    public int    attention;
    public int    level;
    public String vip;
    public String flowerCount;
    public String content;
    public String funds;
    public String tid;
}
