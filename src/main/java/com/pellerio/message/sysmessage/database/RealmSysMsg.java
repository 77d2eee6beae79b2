/*
 * Realm row for one stored system message: an id used as primary key, a type, the message text and
 * a viewed flag, each behind a plain getter and setter.
 */
package com.pellerio.message.sysmessage.database;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 系统消息基类
 */

public class RealmSysMsg extends RealmObject {

    /**
     * 消息id
     */
    @PrimaryKey
    private String msg_id;

    /**
     * 消息类型
     */
    private String msg_type;

    /**
     * 消息本体
     */
    private String msg_text;

    /**
     * 是否查看
     */
    private boolean status;

    public String getMsg_id() {
        return msg_id;
    }

    /**
     * msg_id is the primary key, so two objects with the same id map to one stored row.
     */
    public void setMsg_id(String msg_id) {
        this.msg_id = msg_id;
    }

    public String getMsg_type() {
        return msg_type;
    }

    public void setMsg_type(String msg_type) {
        this.msg_type = msg_type;
    }

    public String getMsg_text() {
        return msg_text;
    }

    public void setMsg_text(String msg_text) {
        this.msg_text = msg_text;
    }

    public boolean isStatus() {
        return status;
    }

    /**
     * A new object starts with status false, the Java default, until setStatus(true) is called.
     */
    public void setStatus(boolean status) {
        this.status = status;
    }
}
