/*
 * Shows a loading message, then sends payRedPocket with the owner's group id, count, level and an
 * empty string, with the reply going to PocketPayCallback; the values are sent as stored, with no
 * checks here.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.api.IdateApi;

class PocketPayClickListener implements View.OnClickListener {
	final PayPocketFragment owner;

	PocketPayClickListener(PayPocketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.showLoadingMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
		IdateApi.getInstance().payRedPocket(owner.groupId, owner.pocketCount, owner.pocketLevel, "", new PocketPayCallback(this, owner));
	}

}
