/*
 * Three-wheel year, month and day picker. Month wheel values run 1 to 12 while Calendar months run
 * 0 to 11, so every transfer subtracts or adds one. Each change ends in onDateChanged. That method
 * rebuilds the shared Calendar from the wheels, resizes the day wheel to the chosen month, caps
 * the wheels at yesterday when the chosen year reaches the cap year, and reports the date to the
 * listener. The same value-change relay is registered on all three wheels.
 */
package com.netease.idate.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

import java.util.Calendar;

import net.simonvt.numberpicker.NumberPicker;

public class EgmDatePicker extends LinearLayout {
    /**
     * Default year bounds apply until setYearRange replaces them; the month range is fixed at 1 to
     * 12.
     */
    private final int defaultMinYear = 1900;
    private final int defaultMaxYear = 2100;

    private final int defaultMinMonth = 1;
    private final int defaultMaxMonth = 12;

    private final int defaultMinDay = 1;

    /**
     * Unit labels are read from the application singleton's resources when the view is
     * constructed, so that instance must exist by then.
     */
    final String yearUnit = EngagementApp.getInstance().getResources().getString(R.string.string_782288);
    final String monthUnit = EngagementApp.getInstance().getResources().getString(R.string.string_850364);
    final String dayUnit = EngagementApp.getInstance().getResources().getString(R.string.string_841343);

    private DatePickerSelectListener dateListener;

    private NumberPicker yearPicker, monthPicker, dayPicker;
    private Calendar calendar;

    private int maxYear = defaultMaxYear, minYear = defaultMinYear;

    private NumberPicker.OnValueChangeListener valueListener = new DatePickerChangeRelay(this);
    private final NumberPicker.Formatter yearFormatter = new DatePickerYearFormatter(this);
    private final NumberPicker.Formatter monthFormatter = new DatePickerMonthFormatter(this);
    private final NumberPicker.Formatter dayFormatter = new DatePickerDayFormatter(this);

    public EgmDatePicker(Context context) {
        this(context, null);
    }

    public EgmDatePicker(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public EgmDatePicker(final Context context, AttributeSet attrs, int defStyle){
        super(context, attrs, defStyle);

        LayoutInflater.from(context).inflate(R.layout.view_egm_date_picker, this, true);

        yearPicker = (NumberPicker) findViewById(R.id.picker_year);
        monthPicker = (NumberPicker) findViewById(R.id.picker_month);
        dayPicker = (NumberPicker) findViewById(R.id.picker_day);
        calendar = Calendar.getInstance();

        setupPickers();

    }

    private void setupPickers() {
        //set year picker
        yearPicker.setFormatter(yearFormatter);
        yearPicker.setMinValue(minYear);
        yearPicker.setMaxValue(maxYear);

        yearPicker.setOnValueChangedListener(valueListener);

        //set month picker
        monthPicker.setFormatter(monthFormatter);
        monthPicker.setMinValue(defaultMinMonth);
        monthPicker.setMaxValue(defaultMaxMonth);
        monthPicker.setOnValueChangedListener(valueListener);

        //set day picker
        dayPicker.setMinValue(defaultMinDay);
        dayPicker.setFormatter(dayFormatter);
        // Called while the calendar still holds the current time, so the day wheel first spans the
        // current month's days.
        updateMaxDay();
        dayPicker.setOnValueChangedListener(valueListener);

        onDateChanged();
    }

    private void updateMaxDay()
    {
        int max = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayPicker.setMaxValue(max);
    }


    public void initialize(int initialYear, int initialMonth, int initialDay, DatePickerSelectListener dateListener)
    {
        // The listener is assigned after setDate, so the initial date is not reported to it.
        updateMaxDay();
        setDate(initialYear, initialMonth, initialDay);
        this.dateListener = dateListener;
    }

    /**
     * Arguments are maximum first, then minimum. onDateChanged later resets the year maximum to
     * the cap year, so the cap applies from the next change.
     */
    public void setYearRange(int maxYear, int minYear)
    {
        this.maxYear = maxYear;
        this.minYear = minYear;

        yearPicker.setMinValue(this.minYear);
        yearPicker.setMaxValue(this.maxYear);

    }

    public int getYear()
    {
        return yearPicker.getValue();
    }

    public int getMonth()
    {
        return monthPicker.getValue();
    }

    public int getDay()
    {
        return dayPicker.getValue();
    }

    public void setDate(int year, int month, int day)
    {
        // Values are set year, month, day. The day wheel is first widened to the longest month so
        // the day is not limited by the range of the previous month.
        yearPicker.setValue(year);
        monthPicker.setValue(month);
        dayPicker.setMaxValue(calendar.getMaximum(Calendar.DAY_OF_MONTH));
        dayPicker.setValue(day);

        calendar.set(year, month - 1, day);

        onDateChanged();
    }

    final void onDateChanged()
    {
        int year = getYear();
        int month = getMonth();
        int day = getDay();

        // Clearing first resets the day to 1, so setting the month cannot roll over into the next
        // month; a chosen 31 in a 30-day month is then clamped to 30.
        calendar.clear();
        calendar.set(Calendar.YEAR, year);
        calendar.set(Calendar.MONTH, month - 1);
        day = Math.min(day, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        calendar.set(Calendar.DAY_OF_MONTH, day);
        dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));

        FileLog.logVerbose("DEBUG_ERROR_LOG", "EgmDatePicker.onDateChanged------>" + year + "-" + month + "-" + day);

        Calendar svrCal = Calendar.getInstance();
        svrCal.add(Calendar.DAY_OF_MONTH, -1);
        int maxMonth = svrCal.get(Calendar.MONTH);
        int maxDay = svrCal.get(Calendar.DAY_OF_MONTH);
        // The year difference is 1 only when today is the first of January, otherwise 0; a maximum
        // year N gives a cap of N, or N-1 on that day.
        int capYear = maxYear - (Calendar.getInstance().get(Calendar.YEAR) - svrCal.get(Calendar.YEAR));
        yearPicker.setMaxValue(capYear);
        // In the cap year, months stop at yesterday's month (Calendar index plus one), and within
        // that month days stop at yesterday's day; a yesterday in month index 4 on day 9 caps
        // months at 5 and days at 9.
        if(getYear() == capYear) {
            monthPicker.setMaxValue(maxMonth + 1);
            if(getMonth() == maxMonth + 1)
            {
                dayPicker.setMaxValue(maxDay);
            }
            else
            {
                dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            }
        }
        else{
            monthPicker.setMaxValue(defaultMaxMonth);
            dayPicker.setMaxValue(calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
        }


        if(dateListener != null)
        {
            dateListener.onDateSelected(this, getYear(), getMonth(), getDay());
        }
    }
}
