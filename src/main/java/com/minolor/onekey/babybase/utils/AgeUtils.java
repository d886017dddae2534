package com.minolor.onekey.babybase.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Pregnancy and baby-age reckoning on calendar days, and the date and cycle-length pickers. Dates
 * are epoch-millisecond strings, as stored in BabyUser; the birthday is the due date until the
 * baby is born.
 */
public class AgeUtils {

    /** A pregnancy lasts 40 weeks, counted from the first day of the last period. */
    private static final int PREGNANCY_DAYS = 280;
    /** The cycle length the 280 days assume; a longer cycle moves the due date later. */
    private static final int STANDARD_CYCLE_DAYS = 28;
    private static final int MIN_CYCLE_DAYS = 20;
    private static final int MAX_CYCLE_DAYS = 45;

    public interface OnTimeStampCallback {
        void onCallback(String timeStamp);
    }

    public interface OnTimeCallback {
        void onSelected(Date date, String clickView);
    }

    public interface OnDaysCallback {
        void onCallback(int days);
    }

    /**
     * {flag, week, day}. Up to and on the due date flag is 0 and week/day is how far the pregnancy
     * is (due in 14 days: {0, 38, 0}); a due date more than 280 days away gives a negative week
     * (not yet pregnant). After it flag is 1 and week/day is the time since birth.
     */
    public static int[] getBirthWeekAndDay(String babyBirthDay, String nowStamp) {
        int daysToBirth = daysBetween(nowStamp, babyBirthDay);
        // On the due date itself daysToBirth is 0, which gives {0, 40, 0}.
        if (daysToBirth >= 0) {
            int pregnantDays = PREGNANCY_DAYS - daysToBirth;
            // floorDiv and floorMod keep the day part in 0..6 for a due date 290 days away: -10
            // days gives {0, -2, 4}, not {0, -1, -3}.
            return new int[]{0, Math.floorDiv(pregnantDays, 7), Math.floorMod(pregnantDays, 7)};
        }
        int bornDays = -daysToBirth;
        // bornDays is at least 1 here; 10 days after birth gives {1, 1, 3}.
        return new int[]{1, bornDays / 7, bornDays % 7};
    }

    /**
     * Days from now until the due date, negative once it has passed.
     */
    public static int getBirthDateDelay(String birthday, String nowStamp) {
        return daysBetween(nowStamp, birthday);
    }

    /**
     * The age in whole calendar years, months and days, leaving out the zero parts: "1岁2个月3天",
     * "3个月". Empty on the day of birth (or before it).
     */
    public static String getBabyAge(String birthday, String nowStamp) {
        Calendar birth = dayStart(birthday);
        Calendar now = dayStart(nowStamp);
        if (!now.after(birth)) {
            return "";
        }
        // Whole months go as far as they fit; Jan 31 plus one month is the end of February, so Jan
        // 31 to Mar 1 is 1 month 1 day in a leap year.
        int totalMonths = (now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // The month difference can overshoot by one when the day of the month is not yet reached.
        // Born Jan 20, now Mar 10: Mar 20 is after now, so the result is 1 month, anchored at Feb
        // 20.
        Calendar anchor = (Calendar) birth.clone();
        anchor.add(Calendar.MONTH, totalMonths);
        if (anchor.after(now)) {
            totalMonths--;
            // The anchor is rebuilt from birth, so it is always birth plus a whole number of
            // months.
            anchor = (Calendar) birth.clone();
            anchor.add(Calendar.MONTH, totalMonths);
        }
        int years = totalMonths / 12;
        int months = totalMonths % 12;
        // Both ends are at day start, so days is less than one month; in the example above it is
        // 18 (Feb 20 to Mar 10, in a non-leap year).
        int days = daysBetween(String.valueOf(anchor.getTimeInMillis()), String.valueOf(now.getTimeInMillis()));
        StringBuilder sb = new StringBuilder();
        if (years > 0) {
            sb.append(years).append("岁");
        }
        if (months > 0) {
            sb.append(months).append("个月");
        }
        if (days > 0) {
            sb.append(days).append("天");
        }
        return sb.toString();
    }

    /**
     * Hands the current time (epoch ms) to the callback, later on the main thread.
     */
    public static void getCurrentTime(final OnTimeStampCallback callback) {
        // The callback is posted even from the main thread, so it runs later and never inside the
        // caller.
        new Handler(Looper.getMainLooper()).post(() -> callback.onCallback(String.valueOf(System.currentTimeMillis())));
    }

    /**
     * The first day of the last period for a due date: 280 days before it, plus or minus how much
     * the cycle is longer or shorter than 28 days.
     */
    public static String getLastMensesDay(String birthday, int mensesDays) {
        // A 30-day cycle puts the last period 282 days before the due date, and a 28-day cycle 280
        // days.
        return addDays(birthday, -(PREGNANCY_DAYS + mensesDays - STANDARD_CYCLE_DAYS));
    }

    /**
     * The due date for the first day of the last period (Naegele's rule adjusted to the cycle
     * length); the inverse of getLastMensesDay.
     */
    public static String getBirthDay(String lastMensesDay, int mensesDays) {
        // mensesDays is not checked here. The picker's range of 20 to 45 days gives offsets of 272
        // to 297 days.
        return addDays(lastMensesDay, PREGNANCY_DAYS + mensesDays - STANDARD_CYCLE_DAYS);
    }

    /**
     * A date picker starting at today; the chosen day (at 00:00) goes to the callback. There is no
     * clicked view to name, so clickView is null.
     */
    public static void showDatePicker(Activity activity, final OnTimeCallback callback) {
        Calendar today = Calendar.getInstance();
        new DatePickerDialog(activity, (view, year, month, dayOfMonth) -> {
            Calendar chosen = Calendar.getInstance();
            // clear() zeroes the time fields, including milliseconds, so the chosen date is
            // exactly 00:00 local time.
            chosen.clear();
            chosen.set(year, month, dayOfMonth);
            callback.onSelected(chosen.getTime(), null);
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
    }

    /**
     * A picker of the cycle length, 20 to 45 days, starting at 28; the choice goes to the callback
     * on confirm.
     */
    public static void showDaysPicker(Activity activity, final OnDaysCallback callback) {
        final NumberPicker picker = new NumberPicker(activity);
        picker.setMinValue(MIN_CYCLE_DAYS);
        picker.setMaxValue(MAX_CYCLE_DAYS);
        picker.setValue(STANDARD_CYCLE_DAYS);
        // With wrapping off, scrolling past 45 does not roll over to 20.
        picker.setWrapSelectorWheel(false);
        new AlertDialog.Builder(activity)
                .setTitle("月经周期（天）")
                .setView(picker)
                .setPositiveButton("确定", (dialog, which) -> callback.onCallback(picker.getValue()))
                .setNegativeButton("取消", null)
                .show();
    }

    private static Calendar dayStart(String millis) {
        // Day boundaries follow the device time zone. A null or non-numeric string throws
        // NumberFormatException.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(millis));
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /**
     * Calendar days from one day to another (negative if "to" is earlier); the times of day do not
     * count.
     */
    private static int daysBetween(String from, String to) {
        long diff = dayStart(to).getTimeInMillis() - dayStart(from).getTimeInMillis();
        // Rounded, as a day across a daylight-saving change is 23 or 25 hours long.
        return (int) Math.round(diff / (24.0 * 60 * 60 * 1000));
    }

    private static String addDays(String millis, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(Long.parseLong(millis));
        // Adding calendar days keeps the time of day across a daylight-saving change, which adding
        // 24-hour blocks of milliseconds would not.
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return String.valueOf(calendar.getTimeInMillis());
    }
}
