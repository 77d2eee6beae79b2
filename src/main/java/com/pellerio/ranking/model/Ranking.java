package com.pellerio.ranking.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * One row of a ranking list. Only the counter of the list's kind is expected to be set, and the
 * screens pick the counter to show by the first non-empty one.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Ranking {
    public String user_id;
    public String sex;
    public int level;
    public String nickname;
    public String avatar;
    public int video_authenticated;
    public String identify_verification;
    public int rank;
    public String glamour;
    public String funds;
    public String flowers;
    public String popularity;

    public Ranking() {
    }

    public int getLevel() {
        return level;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public String getPopularity() {
        return popularity;
    }
}
