/*
 * Shows a message of unrecognised type as a bare bubble whose side comes from the left flag; the
 * one-argument constructor uses the right-side bubble.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;

public class UnknownMessageHolder extends BaseMessageHolder{


	public UnknownMessageHolder(View view){
		this(view, false);
	}
	
	public UnknownMessageHolder(View view, boolean left) {
		itemView = view;
		if(itemView != null) {
			itemView.setBackgroundResource(left ? R.drawable.v2_icon_chat_arrow_left : R.drawable.v2_icon_chat_arrow_right);
		}
	}
	
	/**
	 * Resending does nothing for this holder.
	 */
	@Override
	protected void sendRequest() {

	}
}
