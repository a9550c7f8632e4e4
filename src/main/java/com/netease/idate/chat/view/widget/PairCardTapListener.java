/*
 * This listener behaves the same as PairCardClickListener. A tap records the card layout, and an
 * ActivityEngagementBase context shows empty-message loading and requests a pair, with no check on
 * pid.
 */
package com.netease.idate.chat.view.widget;

import android.view.View;
import android.widget.RelativeLayout;

import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;

class PairCardTapListener implements View.OnClickListener {
    final LuckyPairCardView view;

    PairCardTapListener(LuckyPairCardView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // luckyLayout is set even when the context check fails and no request is made.
        view.luckyLayout = (RelativeLayout) v;
        if (view.context instanceof ActivityEngagementBase) {
            ((ActivityEngagementBase) view.context).showLoadingWithMessage("");
            IdateApi.getInstance().choosePair(view.pid, view.getCardHandler);
        }

    }
}
