/*
 * Jackson-mapped entry of flowers with an id, a flower count, a creation time and the attached
 * UserObject. Unknown properties are ignored. Unlike Trend and LinkCrowd, it does not implement
 * Serializable.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.pellerio.global.model.UserObject;

@JsonIgnoreProperties(ignoreUnknown = true)
public class TrendFlower {
    public String id;
    public int flower_count;
    public long created;
    public UserObject user;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getFlower_count() {
        return flower_count;
    }

    public void setFlower_count(int flower_count) {
        this.flower_count = flower_count;
    }

    public long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public UserObject getUser() {
        return user;
    }

    public void setUser(UserObject user) {
        this.user = user;
    }
}
