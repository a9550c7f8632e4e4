/*
 * Starts a pocket payment check when the broadcast pay area is tapped. It shows a loading
 * indicator first and hands the result to PocketCheckCallback.
 */
package com.netease.engagement.chat;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.service.db.account.AccountManager;
import com.netease.util.MessageUtil;

class PocketCheckClickListener implements View.OnClickListener {
    final TextMessageView owner;

    PocketCheckClickListener(TextMessageView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // VIP accounts send 388 and all other accounts send 500 as the first request argument.
        int id = AccountManager.getInstance().isVip() ? 388 : 500;
        MessageUtil.showLoading(owner.rowView.getContext(), owner.rowView.getContext().getString(R.string.loading));
        IdateApi.getInstance().checkPocketPay(id, 2, new PocketCheckCallback(this));
    }
}
