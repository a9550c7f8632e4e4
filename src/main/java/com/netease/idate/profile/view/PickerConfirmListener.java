/*
 * Applies a number picker's value to the profile field chosen by a string resource id when the
 * user confirms. It writes the value into the outer fragment's userInfo and records it in
 * pendingChanges as a decimal string, for example 170 becomes "170". It then refreshes the adapter
 * and dismisses the dialog.
 */
package com.netease.idate.profile.view;

import android.app.AlertDialog;
import android.view.View;

import com.netease.date.R;

import net.simonvt.numberpicker.NumberPicker;

class PickerConfirmListener implements View.OnClickListener {
    final NumberPicker picker;
    final int fieldId;
    final AlertDialog dialog;
    final DetailInfoFragment outer;

    PickerConfirmListener(DetailInfoFragment outer, NumberPicker picker, int id, AlertDialog dialog) {
	this.outer = outer;
	this.picker = picker;
	fieldId = id;
	this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
	int val = picker.getValue();
	switch (fieldId) {
	case R.string.tag_height:
	    // Height and weight are recorded only when the value changed; the other fields below are
	    // recorded even if unchanged.
	    if (val != outer.userInfo.height) {
		// 身高
		outer.userInfo.height = val;
		outer.pendingChanges.put("height", String.valueOf(val));
		outer.profileAdapter.setUserInfo(outer.userInfo);
	    }
	    break;
	case R.string.tag_weight:
	    if (val != outer.userInfo.weight) {
		// 体重
		outer.userInfo.weight = val;
		outer.pendingChanges.put("weight", String.valueOf(val));
		outer.profileAdapter.setUserInfo(outer.userInfo);
	    }
	    break;
	case R.string.favar_part:
	    // 我偏好的部位
	    outer.userInfo.satisfiedPart = val;
	    outer.pendingChanges.put("satisfiedPart", String.valueOf(val));
	    outer.profileAdapter.setUserInfo(outer.userInfo);
	    break;
	case R.string.tag_income:
	    // 收入
	    outer.userInfo.income = val;
	    outer.pendingChanges.put("income", String.valueOf(val));
	    outer.profileAdapter.setUserInfo(outer.userInfo);
	    break;
	case R.string.colletation:
	    // 星座
	    outer.userInfo.constellation = val;
	    outer.pendingChanges.put("Constellation", String.valueOf(val));
	    outer.profileAdapter.setUserInfo(outer.userInfo);
	    break;
	}
	// The dialog is dismissed for every id, including ones no case matches, which change nothing.
	dialog.dismiss();
    }
}
