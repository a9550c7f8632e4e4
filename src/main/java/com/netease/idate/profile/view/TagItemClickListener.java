/*
 * Routes taps on detail-info tag rows by comparing each row's tag_name text with string resources,
 * so changing a resource's text changes the routing. Multi-value fields open ActivityChoiceList,
 * numeric and figure fields open dialogs on the owner, and birthday opens a date picker. Other
 * tags open pages or just hide the keyboard.
 */
package com.netease.idate.profile.view;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.netease.date.R;

class TagItemClickListener implements AdapterView.OnItemClickListener {
    final DetailInfoFragment owner;

    TagItemClickListener(DetailInfoFragment detailInfoFragment) {
        this.owner = detailInfoFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Runs on every tap, even on other users' pages: the nickname field loses focusability,
        // which FocusEditTextListener restores, and the input method is hidden.
        this.owner.nickInput.setFocusable(false);
        this.owner.hideInputMethod();
        TextView textView = (TextView) view.findViewById(R.id.tag_name);
        // Rows without a tag_name view and pages that are not the user's own stop here.
        if (textView != null && this.owner.isSelfPage) {
            String obj = textView.getText().toString();
            // On one's own page any tapped tag, recognised or not, enables saving before routing.
            this.owner.setSaveEnabled(true);
            if (this.owner.getString(R.string.favor_date).equals(obj)) {
                ActivityChoiceList.start(this.owner, 1, this.owner.userInfo);
            } else if (this.owner.getString(R.string.interest_hobby).equals(obj)) {
                ActivityChoiceList.start(this.owner, 2, this.owner.userInfo);
            } else if (!this.owner.getString(R.string.wanna_skill).equals(obj) && !this.owner.getString(R.string.adept_skill).equals(obj)) {
                if (this.owner.getString(R.string.tag_height).equals(obj)) {
                    // currentDialog stays set until DetailInfoDismissListener clears it, so repeated
                    // taps cannot stack dialogs.
                    if (this.owner.currentDialog == null) {
                        this.owner.showPickerDialog(R.string.tag_height);
                    }
                } else if (this.owner.getString(R.string.tag_weight).equals(obj)) {
                    if (this.owner.currentDialog == null) {
                        this.owner.showPickerDialog(R.string.tag_weight);
                    }
                } else if (this.owner.getString(R.string.favar_part).equals(obj)) {
                    if (this.owner.currentDialog == null) {
                        this.owner.showPickerDialog(R.string.favar_part);
                    }
                } else if (this.owner.getString(R.string.tag_income).equals(obj)) {
                    if (this.owner.currentDialog == null) {
                        this.owner.showPickerDialog(R.string.tag_income);
                    }
                } else if (this.owner.getString(R.string.tag_figure).equals(obj)) {
                    if (this.owner.currentDialog == null) {
                        this.owner.showFigureDialog();
                    }
                } else if (this.owner.getString(R.string.colletation).equals(obj)) {
                } else {
                    if (this.owner.getString(R.string.birthday).equals(obj)) {
                        // Birthday opens only when no dialog is showing and the user info allows
                        // changing it.
                        if (this.owner.currentDialog == null && this.owner.userInfo.modifyBirthday) {
                            this.owner.showBirthdayPicker();
                        }
                    } else if (this.owner.getString(R.string.self_introduce).equals(obj)) {
                        // Uses page type "2" and request code 4121, the same as the intro tap in
                        // ProfileViewClickListener.
                        ActivityPageInfo.startForResult(this.owner, String.valueOf(2), this.owner.userInfo, 4121);
                    } else if (this.owner.getString(R.string.tag_id).equals(obj) || this.owner.getString(R.string.tag_location).equals(obj)) {
                        this.owner.hideKeyboard();
                    } else if (this.owner.getString(R.string.tag_level).equals(obj)) {
                        ActivityLevelTable.start(this.owner.getContext());
                    }
                }
            } else {
                ActivityChoiceList.start(this.owner, 3, this.owner.userInfo);
            }
        }
    }
}
