/*
 * Handles a tap on a row of the long-press menu: the row tagged 0 copies the item's content text
 * to the clipboard, and every tap then dismisses the dialog stored on the item view.
 */
package com.netease.idate.award.view.widget;

import android.view.View;

import com.netease.engagement.util.ClipboardUtil;

class AwardItemMenuClickListener implements View.OnClickListener {
	final AwardItemLongClickListener parentListener;

	AwardItemMenuClickListener(AwardItemLongClickListener awardItemLongClickListener) {
		this.parentListener = awardItemLongClickListener;
	}

	@Override
	public void onClick(View v) {
		// Each row must carry an Integer tag; a null tag throws when it is unboxed for the switch.
		switch ((Integer) v.getTag()) {
		case 0:
			ClipboardUtil.copyToClipboard(parentListener.widget.context, parentListener.widget.contentText.getTextView()
					.getText().toString());
			break;
		default:
			break;
		}
        parentListener.widget.optionsDialog.dismiss();
	}

}
