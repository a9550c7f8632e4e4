package com.netease.idate.circle.detail.view;

import android.content.DialogInterface;
import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairActionClickListener implements View.OnClickListener {

    final CircleDynamicListFragment fragment;

    final LuckyPairInfo info;

    LuckyPairActionClickListener(CircleDynamicListFragment fragment, LuckyPairInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    public void onClick(View clickedView) {
        // The tag must be an Integer. BUTTON_POSITIVE responds to the pair, but only when circle
        // info exists; any other tag uses a skill card.
        if (((Integer) clickedView.getTag()).intValue() == DialogInterface.BUTTON_POSITIVE) {
            if (this.info.getCircleSimpleInfo() != null) {
                this.fragment.presenter.joinLuckyPair(this.info.getCircleSimpleInfo().getId(), this.info.getId());
            }
        } else {
            // With no callback, the result is ignored.
            IdateApi.getInstance().closePair(this.info.getId(), null);
        }

    }
}
