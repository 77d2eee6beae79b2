/*
 * Jackson model of the system message list, where each entry pairs the message itself with the
 * object it points at. Unknown keys are skipped at every level. Only MsgInfo has setters, for code
 * that builds or updates messages locally.
 */
package com.pellerio.message.sysmessage.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 系统消息列表（GET /sys_msgs）
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class SysMsg {

    /**
     * Null when the response has no msg_list key.
     */
    private List<MsgList> msg_list;

    public List<MsgList> getMsg_list() {
        return msg_list;
    }

    /**
     * 一条系统消息：消息本体和它指向的对象
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MsgList {
        /**
         * Either part is null when its key is missing.
         */
        private MsgInfo msg_info;
        private HostInfo host_info;

        public MsgInfo getMsg_info() {
            return msg_info;
        }

        public HostInfo getHost_info() {
            return host_info;
        }
    }

    /**
     * 消息本体；status 不来自服务器，true 表示未读（本地保存在 RealmSysMsg）
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MsgInfo {
        private String msg_id;
        private String msg_type;
        private String msg_text;
        /**
         * Defaults to false, so a message counts as read until this is set.
         */
        private boolean status;

        public String getMsg_id() {
            return msg_id;
        }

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

        public void setStatus(boolean status) {
            this.status = status;
        }
    }

    /**
     * 消息指向的对象：host_id（动态 id 或用户 id）和作者 id
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HostInfo {
        /**
         * There are no setters, so these values come only from deserialisation.
         */
        private String host_id;
        private String author_id;

        public String getHost_id() {
            return host_id;
        }

        public String getAuthor_id() {
            return author_id;
        }
    }
}
