/*
 * Holds one comment on a crowdfunding as bound from JSON by Jackson. Each setter's name after
 * "set", with its first letter lowercased, is the JSON key it fills, so setTo_user_id receives
 * to_user_id. Keys the class does not declare are skipped rather than failing the read because of
 * ignoreUnknown. Instances are the elements of crowd_list in CrowdfundingDetail.Detail.
 */
package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment {

    /**
     * to_user_id and to_user_nickname are separate keys; nothing here checks that they describe
     * the same user, and each stays null when the JSON omits it.
     */
    private String to_user_id;
    private String content;
    private String comment_id; // 评论是Id
    /**
     * An int, so a missing or null author_sex key leaves 0, which callers cannot tell apart from a
     * sent 0.
     */
    private int author_sex; // 评论者的性别
    private String author_avatar; // 评论者的头像
    private String host_id; // 众筹的Id
    private long created;  // 创建的时间
    /**
     * Held as a long while the other numeric codes in this class are int; the JSON value must fit
     * a long or Jackson fails the whole read.
     */
    private long author_identify_verification;  // 评论者的已认证的认证类型
    private String author_nickname; // 评论者的昵称
    private String author_id; // 评论者的Id
    /**
     * An int code copied straight from the JSON with no meaning defined in this class; an absent
     * key reads as 0.
     */
    private int comment_type;
    private int author_level; // 评论者的等级
    private String to_user_nickname;

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getComment_id() {
        return comment_id;
    }

    public void setComment_id(String comment_id) {
        this.comment_id = comment_id;
    }

    public int getAuthor_sex() {
        return author_sex;
    }

    public void setAuthor_sex(int author_sex) {
        this.author_sex = author_sex;
    }

    public String getAuthor_avatar() {
        return author_avatar;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public String getHost_id() {
        return host_id;
    }

    public void setHost_id(String host_id) {
        this.host_id = host_id;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public long getAuthor_identify_verification() {
        return author_identify_verification;
    }

    public void setAuthor_identify_verification(long author_identify_verification) {
        this.author_identify_verification = author_identify_verification;
    }

    public String getAuthor_nickname() {
        return author_nickname;
    }

    public void setAuthor_nickname(String author_nickname) {
        this.author_nickname = author_nickname;
    }

    public String getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public int getComment_type() {
        return comment_type;
    }

    public void setComment_type(int comment_type) {
        this.comment_type = comment_type;
    }

    public int getAuthor_level() {
        return author_level;
    }

    public void setAuthor_level(int author_level) {
        this.author_level = author_level;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

}
