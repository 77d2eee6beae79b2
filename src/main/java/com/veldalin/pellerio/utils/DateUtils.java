/*
 * Keeps track of whether the last logged-in account was last active earlier today, and setNewTime
 * stamps the current moment for that check.
 */
package com.veldalin.pellerio.utils;

import com.veldalin.pellerio.common.CommonSharedPreference;
import com.veldalin.pellerio.data.AccountInfo;

import java.text.SimpleDateFormat;

public class DateUtils {
    public static boolean isSameDay() {
        long sp_time = CommonSharedPreference.getLastActiveTime(AccountInfo.loadLastLoginUid(null));
        long current_time = System.currentTimeMillis();
        // Formatting both times as yyyy-MM-dd drops the time of day, so 23:59 and 00:01 count as
        // different days.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String sp_day = sf.format(sp_time);
        String current_day = sf.format(current_time);
        return sp_day.equals(current_day);
    }

    public static void setNewTime(){
        long current_time = System.currentTimeMillis();
        CommonSharedPreference.setLastActiveTime(AccountInfo.loadLastLoginUid(null), current_time);
    }
}
