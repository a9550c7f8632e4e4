/*
 * CardFlipBackListener installs this click handler after a card flips back with showFront. The
 * handler skips the tap when pid is -1 or the context is not an ActivityEngagementBase. Otherwise
 * it shows loading, records the tapped card and requests a pair again.
 */
package com.netease.idate.chat.view.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;

class LoadingRetryClickListener implements View.OnClickListener {
    final CardFlipBackListener parent;

    LoadingRetryClickListener(CardFlipBackListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        if (parent.view.pid == -1 || !(parent.view.context instanceof ActivityEngagementBase)) {
            return;
        }

        ((ActivityEngagementBase) parent.view.context).showLoadingWithMessage(parent.view.getContext().getString(
                R.string.loading));
        // The tapped view is cast to RelativeLayout, which matches the layout that
        // CardFlipBackListener attaches this listener to.
        parent.view.luckyLayout = (RelativeLayout) v;
        IdateApi.getInstance().choosePair(parent.view.pid, parent.view.getCardHandler);
    }
}
