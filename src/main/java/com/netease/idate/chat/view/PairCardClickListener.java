package com.netease.idate.chat.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;

class PairCardClickListener implements View.OnClickListener {
	final ActivityLuckyPairCard card;

	PairCardClickListener(ActivityLuckyPairCard card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// Only a view tagged BUTTON_POSITIVE triggers the request. Other tags, and a missing
		// fragment or user, do nothing.
		if((int)(Integer)v.getTag() == DialogInterface.BUTTON_POSITIVE){
			if(card.fragment != null && card.fragment.payCard != null){
				card.showLoadingWithMessage("");
				IdateApi
						.getInstance()
						.closePair(card.fragment.payCard.getPid(),
								new UseSkillCardCallback(this));
			}
		}
	}
}
