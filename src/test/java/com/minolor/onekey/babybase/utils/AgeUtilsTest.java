package com.minolor.onekey.babybase.utils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

@RunWith(RobolectricTestRunner.class)
public class AgeUtilsTest {

    /** Epoch ms of a local day, at the given hour. */
    private static String day(int year, int month, int dayOfMonth, int hour) {
        Calendar c = Calendar.getInstance();
        // Clearing drops the current minutes, seconds and milliseconds, so the same arguments
        // always give the same value.
        c.clear();
        // Calendar months start at 0, hence month - 1.
        c.set(year, month - 1, dayOfMonth, hour, 0);
        return String.valueOf(c.getTimeInMillis());
    }

    @Test
    public void weekAndDayCountThePregnancyUpToTheDueDateAndTheBabyAfterIt() {
        String now = day(2024, 3, 10, 22);
        // Due in 14 calendar days (the hours do not count): 266 days pregnant.
        assertArrayEquals(new int[]{0, 38, 0}, AgeUtils.getBirthWeekAndDay(day(2024, 3, 24, 1), now));
        // The delay is the number of calendar days left to the due date. 280 - 14 = 266 days,
        // which is 38 weeks 0 days.
        assertEquals(14, AgeUtils.getBirthDateDelay(day(2024, 3, 24, 1), now));
        // On the due date: 40 weeks, still flag 0, 0 days left.
        assertArrayEquals(new int[]{0, 40, 0}, AgeUtils.getBirthWeekAndDay(day(2024, 3, 10, 0), now));
        // Due more than 280 days away: a negative week, not yet pregnant.
        int[] preparing = AgeUtils.getBirthWeekAndDay(day(2024, 12, 20, 12), now);
        assertEquals(0, preparing[0]);
        assertTrue(preparing[1] < 0);
        // Born 10 days ago: flag 1, 1 week 3 days old, the due date 10 days past.
        assertArrayEquals(new int[]{1, 1, 3}, AgeUtils.getBirthWeekAndDay(day(2024, 2, 29, 8), now));
        assertEquals(-10, AgeUtils.getBirthDateDelay(day(2024, 2, 29, 8), now));
    }

    @Test
    public void lastMensesDayAndDueDateFollowTheCycleLength() {
        String lastMenses = day(2024, 1, 1, 9);
        // 28-day cycle: 280 days later; a 30-day cycle moves the due date 2 days on.
        assertEquals(day(2024, 10, 7, 9), AgeUtils.getBirthDay(lastMenses, 28));
        assertEquals(day(2024, 10, 9, 9), AgeUtils.getBirthDay(lastMenses, 30));
        // getLastMensesDay undoes getBirthDay for the same cycle length.
        assertEquals(lastMenses, AgeUtils.getLastMensesDay(AgeUtils.getBirthDay(lastMenses, 30), 30));
    }

    @Test
    public void babyAgeInYearsMonthsAndDays() {
        // The earlier hour on the last day takes no day off: still 3 days. Parts that are zero are
        // left out, as in "3个月".
        assertEquals("1岁2个月3天", AgeUtils.getBabyAge(day(2022, 5, 7, 10), day(2023, 7, 10, 9)));
        assertEquals("3个月", AgeUtils.getBabyAge(day(2023, 4, 10, 10), day(2023, 7, 10, 9)));
        // Jan 31 plus a month is Feb 29, so to Mar 1 is 1 month 1 day.
        assertEquals("1个月1天", AgeUtils.getBabyAge(day(2024, 1, 31, 0), day(2024, 3, 1, 0)));
        // The day of birth gives the empty age.
        assertEquals("", AgeUtils.getBabyAge(day(2024, 3, 1, 0), day(2024, 3, 1, 23)));
    }
}
