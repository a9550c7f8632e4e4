/*
 * Handles taps on the items of a lucky-pair card's operation dialog, acting on the card message's
 * status and then closing the dialog.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

class PairDialogClickListener implements View.OnClickListener {
	final LuckyPairMessageHolder card;

	PairDialogClickListener(LuckyPairMessageHolder card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// Each item view must carry an Integer tag; a missing or non-Integer tag throws here
		// before the dialog is dismissed.
		int id = (Integer) v.getTag();
		// Status 1 deletes whatever the id is. Status 2 picks by id: 0 resends (a type 3 loopback)
		// and 1 deletes.
		if (card.message.getStatus() == 1) {
			card.sendRequest();
		}
		else if (card.message.getStatus() == 2) {
			switch (id) {
			case 0: {
				LoopBack loopBack = new LoopBack();
				loopBack.setType(3);
				loopBack.setData(card.message);
				ProtocolManager.getInstance().sendLoopBack(loopBack);
				break;
			}
			case 1: {
				card.sendRequest();
				break;
			}
			default:
				break;
			}
		}
		// Dismissed after every tap, including for statuses other than 1 and 2, where nothing else
		// happens.
		card.menuDialog.dismiss();
	}
}
