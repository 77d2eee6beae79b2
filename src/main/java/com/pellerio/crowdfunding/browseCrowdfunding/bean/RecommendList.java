package com.pellerio.crowdfunding.browseCrowdfunding.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 推荐用户的一页。
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendList {

    private List<Recommend> user_list;

    public List<Recommend> getUser_list() {
        return user_list;
    }

    public void setUser_list(List<Recommend> user_list) {
        this.user_list = user_list;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Recommend {
        private String user_id;
        private String avatar;
        private int identify_verification;

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public int getIdentify_verification() {
            return identify_verification;
        }

        public void setIdentify_verification(int identify_verification) {
            this.identify_verification = identify_verification;
        }
    }
}
