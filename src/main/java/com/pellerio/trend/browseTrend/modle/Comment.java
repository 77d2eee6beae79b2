/*
 * Holds one comment on a post, built in one of three ways: from a server JSONObject, locally from
 * the author's details at posting time, or empty for later filling. The JSON constructor reads
 * every key with org.json opt methods. A missing key therefore gives an empty string or 0 instead
 * of throwing. The setters let a screen fill in values after construction, such as a reply target
 * or a corrected time.
 */
package com.pellerio.trend.browseTrend.modle;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.gift.model.GiftDB;
import com.pellerio.model.Model;

import java.util.Date;

import org.json.JSONObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Comment extends Model {
    public String author_nickname;
    public String author_id;
    public String author_avatar;
    public int author_identify_verification;
    public String post_id;
    public String content;
    public long created;
    public String comment_id;
    public String to_user_nickname;
    public String to_user_id;
    public int comment_type;
    public GiftDB gift;
    public String author_sex;
    public int author_level;

    /**
     * Builds a comment from server data; gift is never set here, and a missing nickname gets the
     * anonymous placeholder.
     */
    public Comment(JSONObject object) {
        // optString returns an empty string for a missing key, and optInt and optLong return 0
        // when a key is missing or not numeric.
        this.author_id = object.optString("author_id");
        // The placeholder replaces only a missing value; an empty nickname string sent by the
        // server is kept as it is.
        this.author_nickname = object.optString("author_nickname", "匿名用户");
        this.author_identify_verification = object.optInt("author_identify_verification");
        this.author_avatar = object.optString("author_avatar");
        this.author_sex = object.optString("author_sex");
        this.author_level = object.optInt("author_level");
        this.comment_id = object.optString("comment_id");
        this.content = object.optString("content");
        this.post_id = object.optString("post_id");
        this.to_user_id = object.optString("to_user_id");
        this.to_user_nickname = object.optString("to_user_nickname");
        this.comment_type = object.optInt("comment_type");
        // Copied without any unit change, unlike the local constructor, which turns milliseconds
        // into seconds.
        this.created = object.optLong("created");
    }

    /**
     * Local comment; comment_type, author_level and author_identify_verification stay 0.
     */
    public Comment(String aid, String anick, String aava, String pid, String con,String sex) {
        // comment_id, to_user_id and to_user_nickname stay null; a reply target is added
        // afterwards through the setters.
        this.author_id = aid;
        this.author_nickname = anick;
        this.author_avatar = aava;
        this.post_id = pid;
        this.content = con;
        // Stored in seconds, e.g. 1,500,000,000,250 ms becomes 1,500,000,000.
        this.created = new Date().getTime() / 1000;
        this.author_sex = sex;
    }

    /**
     * Leaves every field at null or 0, for Jackson or the caller to fill.
     */
    public Comment() {

    }

    public String getComment_id() {
        return comment_id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public void setTo_user_nickname(String to_user_nickname) {
        this.to_user_nickname = to_user_nickname;
    }

    public void setAuthor_nickname(String author_nickname) {
        this.author_nickname = author_nickname;
    }

    public void setAuthor_id(String author_id) {
        this.author_id = author_id;
    }

    public void setAuthor_avatar(String author_avatar) {
        this.author_avatar = author_avatar;
    }

    public void setAuthor_level(int author_level) {
        this.author_level = author_level;
    }

    public void setAuthor_sex(String author_sex) {
        this.author_sex = author_sex;
    }

    /**
     * No conversion happens here, so a millisecond value would be 1000 times the seconds that the
     * local constructor stores.
     */
    public void setCreated(long created) {
        this.created = created;
    }
}
