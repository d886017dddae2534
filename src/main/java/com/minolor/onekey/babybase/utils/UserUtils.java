/*
 * Parses and formats dates as yyyy-MM-dd through one shared static SimpleDateFormat, converting
 * between date strings, epoch milliseconds and Date objects.
 */
package com.minolor.onekey.babybase.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期解析与格式化（yyyy-MM-dd）
 */
public class UserUtils {
    private static SimpleDateFormat mDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    /**
     * Returns epoch milliseconds for a yyyy-MM-dd string, or the current time when parsing fails.
     */
    public static long getDateForBirthday(String birthday) {
        try {
            Date date = mDateFormat.parse(birthday);
            return date.getTime();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return System.currentTimeMillis();
    }

    public static String formatTime(long time) {
        return mDateFormat.format(new Date(time));
    }

    /**
     * Takes epoch milliseconds as a string; an empty or null value gives "", and a non-numeric one
     * makes parseLong throw.
     */
    public static String formatTime(String time) {
        if(TextUtils.isEmpty(time)){
            return "";
        }
        return mDateFormat.format(new Date(Long.parseLong(time)));
    }

    public static String formatTime(Date date) {
        return mDateFormat.format(date);
    }
}
