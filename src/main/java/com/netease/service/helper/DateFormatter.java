/*
 * Turns epoch-millisecond timestamps into display strings in the device's default time zone.
 * formatSmartTime picks a format from the day type that DayCalculator reports, and fills the
 * relative-day cases from string resources plus a part-of-day label. formatFullDate and
 * formatDotDate always print the full year, month and day. Every resource lookup goes through the
 * EngagementApp singleton, so that application instance must exist before any call.
 */
package com.netease.service.helper;

import android.annotation.SuppressLint;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.util.time.DayCalculator;
import com.netease.util.time.DayInfo;

import java.util.Calendar;

/**
 * 时间格式化工具类.
 *
 */
@SuppressLint("DefaultLocale")
public class DateFormatter {

    public static String formatSmartTime(long time) {
        String strTime = null;
        Calendar timer = Calendar.getInstance();
        timer.setTimeInMillis(time);
        // The returned type selects the format below, and for type 5 getDayCount also decides
        // between a labelled day and a plain date.
        DayInfo dayInfo = DayCalculator.calculate(time);
        switch (dayInfo.getType()) {
            // Types 0, 1, 2 and 4 show only the clock time, for example 9:05 becomes "09:05"; type
            // 3 and any unlisted type hit default and return null.
            case 0:
            case 1:
            case 2:
            case 4:
                strTime = String.format("%02d:%02d", timer.get(Calendar.HOUR_OF_DAY), timer.get(Calendar.MINUTE));
                break;
            case 5:
                int day = dayInfo.getDayCount();
                // Day count 2 uses one resource string and lower counts use the other, each
                // followed by the part-of-day label; a count of 3 or more falls through to case 6.
                if (day < 3) {
                    String receive = day == 2 ? EngagementApp.getInstance().getResources().getString(R.string.string_21967812) : EngagementApp.getInstance().getResources().getString(R.string.string_26852575);
                    strTime = receive + getDayPeriodLabel(timer);
                    break;
                }
                // 超过两天时按月/日格式显示
            case 6:
                // Calendar.MONTH is zero-based, hence the +1; for example 1 March gives "03/01".
                strTime = String.format("%02d/%02d", (timer.get(Calendar.MONTH) + 1), timer.get(Calendar.DAY_OF_MONTH));
                break;
            case 7:
                strTime = String.format("%04d/%02d/%02d", timer.get(Calendar.YEAR), (timer.get(Calendar.MONTH) + 1), timer.get(Calendar.DAY_OF_MONTH));
                break;
            default:
                break;
        }
        return strTime;
    }

    public static String formatFullDate(long time) {
        Calendar timer = Calendar.getInstance();
        timer.setTimeInMillis(time);
        // The resource supplies the pattern, which receives year, one-based month and day of month
        // in that order.
        return String.format(EngagementApp.getInstance().getResources().getString(R.string.string_1415007054), timer.get(Calendar.YEAR), (timer.get(Calendar.MONTH) + 1), timer.get(Calendar.DAY_OF_MONTH));
    }

    public static String formatDotDate(long time) {
        Calendar timer = Calendar.getInstance();
        timer.setTimeInMillis(time);
        // For example 5 January 2021 prints "2021.01.05".
        return String.format("%04d.%02d.%02d", timer.get(Calendar.YEAR), (timer.get(Calendar.MONTH) + 1), timer.get(Calendar.DAY_OF_MONTH));
    }

    private static String getDayPeriodLabel(Calendar timer) {
        int hour = timer.get(Calendar.HOUR_OF_DAY);
        // Hours split into 0–6, 7–11, 12–18 and 19–23, each with its own label; for example 13:00
        // gets the third label.
        if (hour >= 0 && hour < 7)
            return EngagementApp.getInstance().getResources().getString(R.string.string_21948964);
        else if (hour >= 7 && hour < 12)
            return EngagementApp.getInstance().getResources().getString(R.string.string_20872706);
        else if (hour >= 12 && hour < 19)
            return EngagementApp.getInstance().getResources().getString(R.string.string_20873667);
        else
            return EngagementApp.getInstance().getResources().getString(R.string.string_26812368);
    }
}
