/*
 * Sends a tap in the chat "more" menu to an action on the owning ChatMoreView's action listener.
 * The action is chosen by the label of the tapped item.
 */
package com.netease.engagement.widget;

import android.view.View;
import android.widget.AdapterView;

import com.netease.date.R;

class ChatMoreItemClickListener implements AdapterView.OnItemClickListener {
	
	final ChatMoreView moreView;

	ChatMoreItemClickListener(ChatMoreView moreview) {
		super();
		this.moreView = moreview;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The label at the tapped position is compared, ignoring case, with each menu string
		// resource in turn. The first match wins and an unmatched label does nothing, so items
		// must hold the resolved text rather than resource ids.
		String tag = moreView.items[position];
		if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_picture))) {
			moreView.actionListener.onSendPicClick();
		} else if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_video))) {
			moreView.actionListener.onSendVideoClick();
		} else if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_fire))) {
			moreView.actionListener.toggleFireTheme();
		} else if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_icon))) {
			moreView.actionListener.onAuthClick();
		} else if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_luckypaircard))) {
			moreView.actionListener.sendSessionRequest();
        } else if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_gift))) {
            moreView.actionListener.showGiftAndNotify();
        } else if (tag.equalsIgnoreCase(moreView.context.getString(R.string.more_music))) {
            moreView.actionListener.openMusicSearch();
        }
	}
	
}
