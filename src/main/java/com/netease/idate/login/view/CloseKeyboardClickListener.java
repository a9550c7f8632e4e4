/*
 * Click handler that finishes the login page's activity and then hides the soft keyboard if the
 * input method is active and some view has focus.
 */
package com.netease.idate.login.view;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class CloseKeyboardClickListener implements View.OnClickListener {
	final LoginPage loginPage;

	CloseKeyboardClickListener(LoginPage loginPage) {
		this.loginPage = loginPage;
	}

	@Override
	public void onClick(View v) {
		loginPage.getActivity().finish();
		InputMethodManager imm = (InputMethodManager) loginPage.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// hideSoftInputFromWindow needs the window token of the focused view, and getCurrentFocus
		// returns null when nothing has focus, so both checks come first.
		if (imm.isActive() && loginPage.getActivity().getCurrentFocus() != null) {
			imm.hideSoftInputFromWindow(loginPage.getActivity().getCurrentFocus().getWindowToken(),
					InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
}
