/*
 * Shows a fixed string resource as a toast when the view is tapped, using the host row's item view
 * only for its context.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;

class FireMessageClickListener implements View.OnClickListener {
	final ChatMessageViewHolder host;

	FireMessageClickListener(ChatMessageViewHolder host) {
		this.host = host;
	}

	@Override
	public void onClick(View v) {
		ToastUtil.showToastRes(host.itemView.getContext(), R.string.this_is_fire_message);
	}
}
