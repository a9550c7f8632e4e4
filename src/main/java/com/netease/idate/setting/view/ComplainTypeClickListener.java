/*
 * Makes the reason rows behave as a single choice. A tap clears the previous row's mark, records
 * the tapped row and its numeric type, marks that row, and then asks the fragment to toggle the
 * input area.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;

class ComplainTypeClickListener implements View.OnClickListener {
	ComplainBaseFragment owner;

	ComplainTypeClickListener(ComplainBaseFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.selectedView != null) {
			owner.selectedView.findViewById(R.id.iv).setSelected(false);
		}

		// Mapping from row to type: complain 0, cheat 1, porn 2, advertisement 3, insult 4, sham
		// 5, political 6, sextrade 7. An unknown id keeps the previous values, and that row is
		// marked again.
		switch (v.getId()) {
		case R.id.advertisement:
			owner.selectedType = 3;
			owner.selectedView = owner.advertisementView;
			break;
		case R.id.porn:
			owner.selectedType = 2;
			owner.selectedView = owner.pornView;
			break;
		case R.id.cheat:
			owner.selectedType = 1;
			owner.selectedView = owner.cheatView;
			break;
		case R.id.insult:
			owner.selectedType = 4;
			owner.selectedView = owner.insultView;
			break;
		case R.id.sham:
			owner.selectedType = 5;
			owner.selectedView = owner.shamView;
			break;
		case R.id.political:
			owner.selectedType = 6;
			owner.selectedView = owner.politicalView;
			break;
		case R.id.sextrade:
			owner.selectedType = 7;
			owner.selectedView = owner.sextradeView;
			break;
		case R.id.complain:
			owner.selectedType = 0;
			owner.selectedView = owner.complainView;
			break;
		}
		if (owner.selectedView != null) {
			owner.selectedView.findViewById(R.id.iv).setSelected(true);
		}

		owner.onInputToggle();
	}
}
