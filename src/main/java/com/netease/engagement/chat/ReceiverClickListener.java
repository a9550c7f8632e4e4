/*
 * Opens the receiver's user page from a lucky-pair result panel.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;

/**
 * 被送礼人点击事件
 */
class ReceiverClickListener implements View.OnClickListener {
	final LuckyPairResultView host;

	ReceiverClickListener(LuckyPairResultView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// Header and nick ids are shared by both blocks, so the listener instance, not the id,
		// decides which person opens.
		switch (v.getId()) {
		case R.id.header:
		case R.id.lucky_result2:
		case R.id.nick:
			DeepLinkRouter.openUserPage(host.activity, host.luckyPairInfo.getReceiver().getUid(),
					host.luckyPairInfo.getReceiver().getSex());
			break;
		default:
			break;
		}
	}
}
