/*
 * Runs after the details load for an author. It makes the comment box focusable and focused and
 * clears listReady. With tips it toasts them, resets replyToId and the hint, and opens the
 * keyboard; without tips it hands off to ShowInputRunnable 500 ms later.
 */
package com.netease.idate.award.view;

import com.netease.framework.widget.ToastUtil;

class FocusCommentInputRunnable implements Runnable {
	final AwardDetailsCallback owner;

	FocusCommentInputRunnable(AwardDetailsCallback callback) {
		owner = callback;
	}

	@Override
	public void run() {
		owner.owner.editText.setFocusable(true);
		owner.owner.editText.setFocusableInTouchMode(true);
		owner.owner.editText.requestFocus();
		owner.owner.listReady = false;
		if (owner.owner.awardDetails != null
				&& owner.owner.awardDetails.getTips() != null) {
			ToastUtil.showToast(owner.owner.getActivity(),
					owner.owner.awardDetails.getTips());
			owner.owner.replyToId = 0;
			owner.owner.editText.setHint("");
			owner.owner.showKeyboard(owner.owner.editText);
		} else {
			owner.owner.editText.postDelayed(new ShowInputRunnable(owner.owner), 500);
		}

	}
}
