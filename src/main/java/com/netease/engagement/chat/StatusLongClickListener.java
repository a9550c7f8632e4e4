/*
 * Opens a lucky-pair card's operation menu on long press.
 */
package com.netease.engagement.chat;

import android.view.View;

class StatusLongClickListener implements View.OnLongClickListener {
	final LuckyPairMessageHolder card;

	StatusLongClickListener(LuckyPairMessageHolder card) {
		this.card = card;
	}

	@Override
	public boolean onLongClick(View v) {
		// Status 0 shows no menu, yet returning true still consumes the press, so no ordinary
		// click follows.
		if (card.message.getStatus() != 0) {
			card.showOperationMenu();
		}
		return true;
	}
}
