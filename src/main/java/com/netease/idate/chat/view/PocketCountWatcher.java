/*
 * Watches the gold amount field and keeps pocketLevel and the total label in step with it; only
 * afterTextChanged acts.
 */
package com.netease.idate.chat.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.common.log.FileLog;
import com.netease.date.R;

class PocketCountWatcher implements TextWatcher {
	final PayPocketFragment owner;

	PocketCountWatcher(PayPocketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Each edit resets the field and its labels to the normal color, clearing any highlight
		// set by a failed send check.
		owner.goldEdit.setTextColor(owner.getResources().getColor(R.color.ct1));
		String gold = s.toString();
		try {
			// Empty text or text that does not parse, such as "12a" or a value past int range,
			// gives 0.
			if (gold == null || gold.equals("")) {
				owner.pocketLevel = 0;
			} else {
				owner.pocketLevel = Integer.valueOf(gold);
			}
		} catch (NumberFormatException e) {
			FileLog.logException(e);
			owner.pocketLevel = 0;
		}
		// Zero or negative shows "0"; otherwise the parsed value shows, so "0050" displays as
		// "50".
		if (owner.pocketLevel < 0 || owner.pocketLevel == 0) {
			owner.totalGoldText.setText("0");
		} else {
			owner.totalGoldText.setText(owner.pocketLevel + "");
		}
		owner.goldText.setTextColor(owner.getResources().getColor(R.color.ct1));
		owner.countText.setTextColor(owner.getResources().getColor(R.color.ct1));

	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence gold, int start, int before, int count) {

	}
}
