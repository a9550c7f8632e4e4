/*
 * Opens the user page for the admirer whose portrait was tapped, passing uid and sex as strings.
 */
package com.netease.idate.setting.adapter;

import android.view.View;

import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.service.protocol.meta.AdmirerUserInfo;

class AdmirerClickListener implements View.OnClickListener {

	final AdmirerAdapter adapter;
	final AdmirerUserInfo admirer;

	AdmirerClickListener(AdmirerAdapter adapter, AdmirerUserInfo admirer) {
		this.adapter = adapter;
		this.admirer = admirer;
	}

	@Override
	public void onClick(View v) {
		// Taps do nothing while the presenter reports loading, so the page opens only in the
		// ranked state.
		if (!adapter.model.isLoading()) {
			ActivityUserPage.start(v.getContext(), String.valueOf(admirer.getUid()), String.valueOf(admirer.getSex()));
		}
	}
}
