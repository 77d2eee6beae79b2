/*
 * Compares the current user's stored last-active time with today's calendar date, and stamps the
 * current time for that user.
 */
package com.pellerio.tool;

import com.pellerio.global.model.AccountModel;

import java.text.SimpleDateFormat;

public class DateUtils {
    public static boolean isSameDay() {
        // With no account or user id, sp_hours stays 0, a 1970 date, so the dates never match and
        // the result is false.
        long sp_hours = 0;
        if (AccountModel.getAccount()!= null && AccountModel.getAccount().getUser_id() != null) {
            sp_hours = CommonSharedPreference.getLastActiveTime(AccountModel.getAccount()
                    .getUser_id());
        }
        long long_cur_time = System.currentTimeMillis();
        // Compares calendar days in the default time zone: 23:59 and 00:01 on consecutive days
        // count as different days.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        String sp_time = sf.format(sp_hours);
        String current_time = sf.format(long_cur_time);
        return sp_time.equals(current_time);
    }

    public static void setNewTime() {
        long long_cur_time = System.currentTimeMillis();
        // Requires a logged-in account with a user id.
        CommonSharedPreference.setLastActiveTime(AccountModel.getAccount().getUser_id(), long_cur_time);
    }
}
