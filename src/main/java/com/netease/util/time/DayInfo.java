package com.netease.util.time;

/**
 * Where a time lies relative to now: the kind (see DayCalculator) and, for past days, how many
 * calendar days back it is.
 */
public class DayInfo {

    private final int type;
    private final int dayCount;

    public DayInfo(int type, int dayCount) {
        this.type = type;
        this.dayCount = dayCount;
    }

    public int getType() {
        return type;
    }

    public int getDayCount() {
        return dayCount;
    }
}
