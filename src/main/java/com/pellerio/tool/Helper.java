/*
 * Static, stateless helpers: dp and pixel conversion using the display density, countdown and
 * relative-age text from epoch seconds, joining and splitting a list on "&;", and Gregorian month
 * lengths. The join and split methods reverse each other for items without the separator, and
 * isRun's result feeds dayInMonth's flag.
 */
package com.pellerio.tool;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class Helper {

    public static int dpToPx(int dp) {
        // Adding 0.5 before the cast rounds positive values to nearest; 10 dp at density 2.75
        // gives 27.5 + 0.5, cast to 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(double dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5);
    }

    public static int px2dp(float px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    // 获取dp转px后的尺寸
    public static int getMetricsDensity(Context mContext, float v) {
        DisplayMetrics metrics = new DisplayMetrics();
        WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
        wm.getDefaultDisplay().getMetrics(metrics);
        int density = metrics.densityDpi;
        // densityDpi / 160 is the scale factor, so 10 at 480 dpi gives 30.
        return Math.round(v * density / 160);
    }

    // 计算当前到指定日期的时间
    public static String dayToNow(long day) {
        String res = "";
        Calendar calendar = Calendar.getInstance();
        long nowTime = calendar.getTimeInMillis();
        long setTime = day * 1000;
        // Integer division truncates toward zero, so a deadline passed by under a minute still
        // yields 0 and is not treated as ended.
        long minute = (setTime - nowTime) / 1000 / 60;
        if (minute < 0) {
            res = "已结束";
        } else {
            long hour = minute / 60; // 不足一小时的时间舍弃
            // For example, 3000 minutes gives 50 hours and then 2 days; under 24 hours the hours
            // are shown instead, possibly 0.
            int c_day = (int) hour / 24;
            if (c_day == 0) {
                res = "剩余" + hour + "小时";
            } else {
                res = "剩余" + c_day + "天";
            }
        }
        return res;
    }

    // 发布时间：created 为秒，一分钟内为"刚刚"，一小时内为"N分钟前"，一天内为"N小时前"，更早为日期
    public static String createTime(long created) {
        // A future created value makes minute negative, which takes the first branch.
        long minute = (System.currentTimeMillis() - created * 1000) / 1000 / 60;
        if (minute < 1) {
            return "刚刚";
        } else if (minute < 60) {
            return minute + "分钟前";
        } else if (minute < 60 * 24) {
            return minute / 60 + "小时前";
        }
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(created * 1000));
    }

    /*
     * 爱好转换为String格式
     */
    public static String hobbyToString(List<String> list) {
        StringBuffer sbf = new StringBuffer();
        int len = list.size();
        for (int i = 0; i < len; i++) {
            sbf.append(list.get(i));
            if (i != len - 1) {
                // An empty list gives an empty string.
                sbf.append("&;");
            }
        }
        return sbf.toString();
    }

    public static List<String> StringToHobby(String hobby) {
        List<String> list = new ArrayList<>();
        if (!TextUtils.isEmpty(hobby)) {
            // split drops trailing empty strings, and any item containing "&;" comes back as two.
            String[] temp = hobby.split("&;");
            for (String i : temp) {
                list.add(i);
            }
        }
        return list;
    }

    public static boolean isRun(int y) {
        // Century years are leap only when divisible by 400: 1900 is not, 2000 is.
        return (y % 100 == 0) ? y % 400 == 0 : y % 4 == 0;
    }

    public static int dayInMonth(int month, boolean isRun) {
        int day = 0;
        if (month == 2) {
            if (isRun) {
                day = 29;
            } else {
                day = 28;
            }
        } else if (month == 1 || month == 3 || month == 5 || month == 7
                || month == 8 || month == 10 || month == 12) {
            day = 31;
        } else if (month == 4 || month == 6 || month == 9 || month == 11) {
            day = 30;
        }
        // Months outside 1 to 12 return 0.
        return day;
    }
}
