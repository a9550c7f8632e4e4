/*
 * Click handler on a lucky pair view that requests the pair by id through IdateApi;
 * LuckyPairFetchCallback handles the reply.
 */
package com.netease.idate.circle.detail.view;

import android.view.View;

import com.netease.idate.api.IdateApi;

class LuckyPairAcceptListener implements View.OnClickListener {

    final LuckyPairView view;

    LuckyPairAcceptListener(LuckyPairView luckyPairView) {
        this.view = luckyPairView;
    }

    public void onClick(View clickedView) {
        // With no pair bound to the view, the click does nothing.
        if (this.view.pairInfo != null) {
            IdateApi.getInstance().getLuckyPair(this.view.pairInfo.getId(), new LuckyPairFetchCallback(this));
        }
    }
}
