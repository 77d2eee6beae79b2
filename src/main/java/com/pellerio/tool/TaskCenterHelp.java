/*
 * Maps task codes to a display name and a reward text. Both maps hold the same ten codes, so a
 * code found in one is found in the other, and an unknown code gives null from either.
 */
package com.pellerio.tool;

import java.util.HashMap;
import java.util.Map;

/**
 * 任务名称和映射关系
 */
public class TaskCenterHelp {


    private static TaskCenterHelp instance;

    /**
     * Filled by the instance initializer of an anonymous HashMap subclass; the maps are public and
     * callers can still change them.
     */
    public static final Map<Integer, String> codeToTaskName = new HashMap<Integer, String>() {{
        put(1000001, "上传头像");
        put(1000002, "填写昵称");
        put(2000001, "登录");
        put(2000002, "赠送鲜花5次");
        put(2000003, "发布1条动态");
        put(2000004, "访问他人主页1次");
        put(2000006, "评论3次动态");

        put(3000001, "邀请3个好友");
        put(3000002, "关注3个新用户");
        put(3000003, "完成1次礼物众筹");
    }};


    public static final Map<Integer, String> codeToTaskReward = new HashMap<Integer, String>() {{
        put(1000001, "豪气值+25点");
        put(1000002, "豪气值+25点");
        put(2000001, "魅力值+10点");
        put(2000002, "魅力值+5点");
        put(2000003, "魅力值+5点");
        put(2000004, "魅力值+10点");
        put(2000006, "魅力值+10点");
        put(3000001, "魅力值+150点");
        put(3000002, "魅力值+10点");
        put(3000003, "魅力值+25点");
    }};


    private TaskCenterHelp() {

    }

    /**
     * Creates the instance on the first call and returns that same one afterwards; the class holds
     * no instance state.
     */
    public static TaskCenterHelp getInstance() {
        if (null == instance) {
            instance = new TaskCenterHelp();
        }
        return instance;
    }


}
