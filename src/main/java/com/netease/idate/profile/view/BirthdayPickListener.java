/*
 * Takes the date chosen in the birthday picker, stores it in the owner's userInfo as epoch
 * milliseconds, queues it for saving and redraws the profile list.
 */
package com.netease.idate.profile.view;

import com.netease.idate.common.widget.DatePickerCallback;
import com.netease.idate.common.widget.EgmDatePicker;

import java.util.Calendar;

class BirthdayPickListener implements DatePickerCallback {
    final DetailInfoFragment owner;

    BirthdayPickListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onDatePicked(EgmDatePicker egmDatePicker, int year, int month, int day) {
        // Calendar.getInstance starts at the current moment and set leaves the time fields alone,
        // so the stored value keeps the current time of day.
        Calendar instance = Calendar.getInstance();
        // the picker's month is 1-based, Calendar's is 0-based
        instance.set(year, month - 1, day);
        this.owner.userInfo.birthday = instance.getTimeInMillis();
        // Queued as a decimal string under "birthday" and saved with the owner's other pending
        // changes.
        this.owner.pendingChanges.put("birthday", String.valueOf(this.owner.userInfo.birthday));
        this.owner.profileAdapter.setUserInfo(this.owner.userInfo);
    }
}
