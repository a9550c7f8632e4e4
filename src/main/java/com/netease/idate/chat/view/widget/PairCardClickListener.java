/*
 * A tap records the tapped card layout. When the context is an ActivityEngagementBase, it also
 * shows loading with an empty message and requests a pair. Unlike the loading listeners, this one
 * does not check for a pid of -1.
 */
package com.netease.idate.chat.view.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;

class PairCardClickListener implements View.OnClickListener {
    final LuckyPairCardView view;

    PairCardClickListener(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The view is cast and recorded before the context check, so luckyLayout is set even when
        // no request is sent.
        view.luckyLayout = (RelativeLayout) v;
        if (view.context instanceof ActivityEngagementBase) {
            ((ActivityEngagementBase) view.context).showLoadingWithMessage("");
            IdateApi.getInstance().choosePair(view.pid, view.getCardHandler);
        }
    }
}
