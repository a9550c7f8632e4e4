/*
 * Opens an unblock confirmation list dialog on a long press of a blacklist row, keeping it in the
 * holder so only one is open per row at a time.
 */
package com.netease.idate.setting.adapter;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.engagement.dialog.DialogHelper;

class BlackListItemLongClickListener implements View.OnLongClickListener {
	final BlackListViewHolder holder;

	BlackListItemLongClickListener(BlackListViewHolder holder) {
		this.holder = holder;
	}

	@Override
	public boolean onLongClick(View v) {
		if (holder.listener != null) {
			// A dialog already held means one is showing; DialogDismissListener clears the field
			// so the next long press can build a new one.
			if (holder.dialog == null) {
				holder.dialog = DialogHelper.showListDialog(holder.view.getContext(), holder.view.getContext()
						.getResources().getString(R.string.block_cancel_confirm), new CharSequence[] { EngagementApp
						.getInstance().getResources().getString(R.string.string_31367508) }, new UnblockClickListener(
						this));

				holder.dialog.setOnDismissListener(new DialogDismissListener(this));
			}
			// Returning true consumes the long press, so a plain click is not also delivered.
			return true;
		}
		// With no listener nothing can handle an unblock, so the press is left unconsumed.
		return false;
	}
}
