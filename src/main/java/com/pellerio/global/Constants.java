/*
 * Holds app-wide values: broadcast and intent keys, task status and type codes, edit operation
 * codes, avatar and level-title tables, effect type codes, and video capture and encoding
 * settings.
 */
package com.pellerio.global;

import com.veldalin.pellerio.R;

import java.util.HashMap;
import java.util.Map;

public final class Constants {


    public final static int PHOTO_MAX_COUNT = 9;

    public static final String IM_CONNECTION = "connection.change";
    public static final String CONNECTION_STATUS = "ConnectionStatus";
    public static final String TYPE = "TYPE";
    public static final String SERVER_PHONE = "106900000000";
    public static final String MESSAGE_ACTION = "action.message";
    public static final String MESSAGE_KEY = "message_content";
    public static final String MESSAGE_LEFT = "message_left";

    /**
     * Values repeat across groups: TASK_OK, TASK_ONCE and Add are all 1. A code is only unique
     * inside its own group, so a code from one group must never be checked against another group.
     */
    public static final int TASK_OK = 1;
    public static final int TASK_NO = 0;
    public static final int TASK_ONCE = 1;
    public static final int TASK_DAY = 2;
    public static final int TASK_WEEK = 3;


    public static final int Add = 1;
    public static final int Edit = 2;
    public static final int Delete = 3;

    /**
     * This shares value 2 with TASK_DAY and Edit.
     */
    public static final int TASK_OK_ALREADY = 2;
    //任务的类型
    public static final int UPAVATARTASK = 1000001;
    public static final int UPNAMETASK = 1000002;


    // 默认头像
    public static int[] default_avatars = new int[]{
            R.drawable.system_default_head_1, R.drawable.system_default_head_2, R.drawable.system_default_head_3,
            R.drawable.system_default_head_4, R.drawable.system_default_head_5, R.drawable.system_default_head_6,
            R.drawable.system_default_head_7, R.drawable.system_default_head_8, R.drawable.system_default_head_9};

    // 男生升级字段
    public static String[] manLevelString = new String[]{"一穷二白", "新手上路",
            "小试身手", "崭露头角", "慷慨大方", "仗义豪爽", "财大气粗", "腰缠万贯", "挥金如土", "豪气冲天", "万众瞩目", "笑傲江湖"};

    // 女生升级字段
    public static String[] womanLevelString = new String[]{"灰姑娘", "丽人", "娇娥", "碧玉",
            "闺秀", "花魁", "倾城", "无双", "绝色", "天仙", "女神"};

    /**
     * TREND and TRENDHOMEPAGER reuse 1 and 2, while the effect codes below start at 101 and run to
     * 107.
     */
    public final static int TREND = 1;
    public final static int TRENDHOMEPAGER = 2;

    //特效
    public final static int TYPEAVATAR = 101;
    public final static int TYPEWATCH = 102;
    public final static int TYPEHEART = 103;
    public final static int TYPEGIFT = 104;
    public final static int TYPECROWDFUNDING = 105;
    public final static int TYPEPULL = 106;
    public final static int TYPESHARE = 107;


    //默认头像
    public static final Map<String, String> randomAvatar = new HashMap<String, String>() {
        {
            put("jwl_auto_1", "drawable://" + R.drawable.jwl_auto_1);
            put("jwl_auto_2", "drawable://" + R.drawable.jwl_auto_2);
            put("jwl_auto_3", "drawable://" + R.drawable.jwl_auto_3);
            put("jwl_auto_4", "drawable://" + R.drawable.jwl_auto_4);
            put("jwl_auto_5", "drawable://" + R.drawable.jwl_auto_5);
            put("jwl_auto_6", "drawable://" + R.drawable.jwl_auto_6);
            put("jwl_auto_7", "drawable://" + R.drawable.jwl_auto_7);
            put("jwl_auto_8", "drawable://" + R.drawable.jwl_auto_8);
            put("jwl_auto_9", "drawable://" + R.drawable.jwl_auto_9);
        }
    };

    /**
     * These video settings are non-final statics, so any code can change them at runtime and every
     * later reader sees the new value.
     */
    public static int DEFAULT_DURATION_MAX_LIMIT = 8; // 最大拍摄时长s

    public static int DEFAULT_DURATION_LIMIT_MIN = 2; //最小拍摄时长s

    /**
     * This evaluates to 819200.
     */
    public static int DEFAULT_BITRATE = 800 * 1024;   // 默认视频码率 800KB

    public static int DEFAULT_VIDEO_RATE_CRF = 6;         //  压缩率，越大，分辨率低。

    public static String DEFAULT_VIDEO_Preset = "faster";  // 影响编码的速度，和文件的大小

    public static int DEFAULT_VIDEO_LEVEL = 30;

    public static String DEFAULT_VIDEO_TUNE = "zerolatency";

    /**
     * This key and the value below form one option pair: movflags set to +faststart.
     */
    public static String DEFAULT_VIDEO_MOV_FLAGS_KEY = "movflags";

    public static String DEFAULT_VIDEO_MOV_FLAGS_VALUE = "+faststart";

    public static String VIDEOPATH;


    public static String THUMBNAILPATH = VIDEOPATH + ".png"; // 视频封面路径

    // 水印位置
    public static int WATER_MARK_POSITION = 1;
}
