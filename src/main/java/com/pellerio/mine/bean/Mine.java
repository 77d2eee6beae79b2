/*
 * Jackson model of the mine page response, with the user profile nested inside. Both classes are
 * Serializable, which Mine needs because it holds a User. Unknown keys are skipped at both levels,
 * so extra server fields do not fail parsing. Missing number fields read 0 and missing strings
 * read null.
 */
package com.pellerio.mine.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 我的页面数据：GET /users/{id}/mine 返回 {user}。User 也被众筹的支持者、详情等复用。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Mine implements Serializable {

    /**
     * Null when the response has no user key.
     */
    private User user;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class User implements Serializable {
        private String user_id;
        private String nickname;
        private String avatar;
        /**
         * A missing sex key reads 0, the same as female.
         */
        private int sex;//性别：1：男性；0：女性
        private int level;
        /**
         * Kept as a raw int; its values are not interpreted here.
         */
        private int identify_verification;
        private String city;
        /**
         * followers, followees, glamour and popularity all read 0 when their keys are absent.
         */
        private int followers;//粉丝数
        private int followees;//关注数
        private int glamour;//魅力值
        private int popularity;//豪气值

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getIdentify_verification() {
            return identify_verification;
        }

        public void setIdentify_verification(int identify_verification) {
            this.identify_verification = identify_verification;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getFollowers() {
            return followers;
        }

        public void setFollowers(int followers) {
            this.followers = followers;
        }

        public int getFollowees() {
            return followees;
        }

        public void setFollowees(int followees) {
            this.followees = followees;
        }

        public int getGlamour() {
            return glamour;
        }

        public void setGlamour(int glamour) {
            this.glamour = glamour;
        }

        public int getPopularity() {
            return popularity;
        }

        public void setPopularity(int popularity) {
            this.popularity = popularity;
        }
    }
}
