package com.netease.util.time;

import java.util.Calendar;

/**
 * Sorts a time against the current one, in the device's time zone:
 * 0 later than now, 1 within the last minute, 2 within the last hour, 4 earlier today,
 * 5 one to six calendar days back (day count set), 6 earlier this year, 7 an earlier year.
 */
public class DayCalculator {

    public static DayInfo calculate(long time) {
        return calculate(time, System.currentTimeMillis());
    }

    static DayInfo calculate(long time, long now) {
        if (time > now) {
            return new DayInfo(0, 0);
        }
        long diff = now - time;
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Calendar today = Calendar.getInstance();
        today.setTimeInMillis(now);
        int days = dayNumber(today) - dayNumber(then);
        if (days == 0) {
            if (diff < 60000L) {
                return new DayInfo(1, 0);
            }
            if (diff < 3600000L) {
                return new DayInfo(2, 0);
            }
            return new DayInfo(4, 0);
        }
        if (days < 7) {
            return new DayInfo(5, days);
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return new DayInfo(6, days);
        }
        return new DayInfo(7, days);
    }

    /** Days since the epoch of the calendar's local date. */
    private static int dayNumber(Calendar c) {
        long local = c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET);
        return (int) Math.floorDiv(local, 86400000L);
    }
}
