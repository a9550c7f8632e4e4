package com.netease.engagement.chat;

import android.view.View;

import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.LoopBack;

/**
 * Click handler for a lucky-pair card.
 */
class PairRequestClickListener implements View.OnClickListener {
	final LuckyPairMessageHolder card;

	PairRequestClickListener(LuckyPairMessageHolder card) {
		this.card = card;
	}

	@Override
	public void onClick(View v) {
		// Clicks are ignored once the card's row is selected. Otherwise the card's message is
		// posted as a type 26 loopback.
		if (!card.itemView.isSelected()) {
			LoopBack loopBack = new LoopBack();
			loopBack.setType(26);
			loopBack.setData(card.message);
			ProtocolManager.getInstance().sendLoopBack(loopBack);
		}
	}
}
