package com.netease.idate.chat.view;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.date.R;

/**
 * An edit of the people field clears the error colour that a send click set on it and on its two
 * labels; the count itself is read when sending.
 */
class PocketPeopleWatcher implements TextWatcher {
	final PayPocketFragment owner;

	PocketPeopleWatcher(PayPocketFragment owner) {
		this.owner = owner;
	}

	@Override
	public void afterTextChanged(Editable people) {
		owner.peopleEdit.setTextColor(owner.getResources().getColor(R.color.ct1));
		owner.joinText.setTextColor(owner.getResources().getColor(R.color.ct1));
		owner.peopleText.setTextColor(owner.getResources().getColor(R.color.ct1));
	}

	@Override
	public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence people, int start, int before, int count) {

	}
}
