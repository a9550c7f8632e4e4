/*
 * Clickable span that replaces the links in status text. Only the gift callback address, matched
 * case-insensitively, gets the ct6 colour and a tap action, and that action resets the adapter's
 * view when an adapter is available. Every link loses its underline.
 */
package com.netease.engagement.chat;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.chat.adapter.ChatMessageAdapter;

class GiftLinkSpan extends ClickableSpan {
	final ChatMessageViewHolder host;
	private String url;

	GiftLinkSpan(ChatMessageViewHolder host, String url) {
		this.host=host;
		this.url=url;
	}

	void prepare(){
	}


	@Override
	public void updateDrawState(TextPaint ds) {
		super.updateDrawState(ds);
		if(url.equalsIgnoreCase("neteasedate://callback_chat_gift")){
			ds.setColor(host.rowView.getContext().getResources().getColor(R.color.ct6));
		}
		ds.setUnderlineText(false); // 去除下划线
	}

	@Override
	public void onClick(View view) {
		// A tap on any other link does nothing.
		if(url.equalsIgnoreCase("neteasedate://callback_chat_gift")){
			ChatMessageAdapter adapter = host.getChatAdapter();
			if(adapter!=null){
				adapter.resetView();
			}
		}
	}


}
