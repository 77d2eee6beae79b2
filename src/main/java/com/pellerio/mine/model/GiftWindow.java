/*
 * One gift-showcase entry as Jackson reads it. Both fields are primitive ints, so a missing key
 * leaves 0, and Serializable lets an entry travel in an Intent or Bundle.
 */
package com.pellerio.mine.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * 礼物橱窗里的一种礼物：礼物模板 id 和收到的数量
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GiftWindow implements Serializable {
    private int template_id;
    private int count;

    public int getTemplate_id() {
        return template_id;
    }

    public void setTemplate_id(int template_id) {
        this.template_id = template_id;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
