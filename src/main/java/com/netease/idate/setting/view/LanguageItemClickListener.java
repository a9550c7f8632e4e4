/*
 * Marks a tapped language row as selected, records its Integer tag as the pending language, and
 * enables the confirm button only when that differs from the current language.
 */
package com.netease.idate.setting.view;

import android.view.View;
import android.widget.RelativeLayout;

class LanguageItemClickListener implements View.OnClickListener {
	final ActivityLanguageSettig activity;
	final RelativeLayout item;

	LanguageItemClickListener(ActivityLanguageSettig activity,
			RelativeLayout item) {
		this.activity = activity;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		activity.selectLayout(item);
		activity.pendingLanguage = (Integer) item.getTag();
		// For example, with current language 2, tapping the row tagged 2 disables the button and
		// tapping the row tagged 1 enables it.
		activity.actionBarView.getRightButton().setEnabled(
				activity.pendingLanguage != activity.currentLanguage);
	}

}
