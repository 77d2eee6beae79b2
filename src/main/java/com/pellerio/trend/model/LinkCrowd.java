/*
 * Jackson-mapped holder for a crowdfunding linked to a post: its expected and gathered counts and
 * title. Unknown JSON properties are ignored. Fields are public and also have plain accessors.
 */
package com.pellerio.trend.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LinkCrowd implements Serializable {
    public int expected;
    public int gathered;
    public String title;

    public int getExpected() {
        return expected;
    }

    public void setExpected(int expected) {
        this.expected = expected;
    }

    public int getGathered() {
        return gathered;
    }

    public void setGathered(int gathered) {
        this.gathered = gathered;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
