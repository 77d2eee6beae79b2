/*
 * Formats a timestamp relative to the current date by comparing calendar year and day-of-year in
 * the device's default time zone. From that comparison it picks one of four forms: clock only,
 * "yesterday" plus clock, month-day, or the full date.
 */
package com.pellerio.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Message times: today "HH:mm", yesterday "昨天 HH:mm", this year "MM-dd HH:mm", older
 * "yyyy-MM-dd HH:mm". Without the clock time only the day part is shown (today still shows HH:mm).
 */
public class TimeTransform {

    /**
     * Same as dayToNow(time, true), so every label except today's also carries the clock time.
     */
    public static String dayToNow(long time) {
        return dayToNow(time, true);
    }

    /**
     * time is in milliseconds; a value in seconds (before year 2286) is taken as seconds.
     */
    public static String dayToNow(long time, boolean showClock) {
        // Example: 1500000000 is below the threshold, so it is read as seconds and becomes
        // 1500000000000 ms.
        if (time < 10000000000L) {
            time = time * 1000;
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        String clock = new SimpleDateFormat("HH:mm").format(new Date(time));
        String day;
        if (now.get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            // A count of 0 returns the bare clock whatever showClock is. Any count other than 0 or
            // 1 shows month-day, including a negative one for a later date in the same year.
            int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
            if (days == 0) {
                return clock;
            } else if (days == 1) {
                day = "昨天";
            } else {
                day = new SimpleDateFormat("MM-dd").format(new Date(time));
            }
        } else {
            day = new SimpleDateFormat("yyyy-MM-dd").format(new Date(time));
        }
        return showClock ? day + " " + clock : day;
    }
}
