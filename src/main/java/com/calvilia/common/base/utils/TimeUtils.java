package com.calvilia.common.base.utils;

import java.util.Calendar;

/**
 * Part of the day for greetings such as "早上好".
 */
public class TimeUtils {

    /**
     * By the current hour: 5-8 早上, 9-10 上午, 11-12 中午, 13-17 下午, otherwise 晚上.
     */
    public static String getTimeDescription() {
        // Hour 0 to 23 in the device's default time zone.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        // Upper bounds are exclusive: 8:59 is 早上 and 9:00 is 上午.
        if (hour >= 5 && hour < 9) {
            return "早上";
        } else if (hour >= 9 && hour < 11) {
            return "上午";
        } else if (hour >= 11 && hour < 13) {
            return "中午";
        } else if (hour >= 13 && hour < 18) {
            return "下午";
        }
        return "晚上";
    }
}
