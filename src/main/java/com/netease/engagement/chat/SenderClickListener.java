/*
 * Opens the sender's user page from a lucky-pair result panel.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;

/**
 * 送礼人点击事件
 */
class SenderClickListener implements View.OnClickListener {
	final LuckyPairResultView host;

	SenderClickListener(LuckyPairResultView host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		// The header, the nick and the whole first block all open the sender's page; any other id
		// is ignored.
		switch (v.getId()) {
		case R.id.header:
		case R.id.lucky_result1:
		case R.id.nick:
			DeepLinkRouter.openUserPage(host.activity, host.luckyPairInfo.getSender().getUid(),
					host.luckyPairInfo.getSender().getSex());
			break;
		default:
			break;
		}
	}

}
