/*
 * Drives the start button of the two-kind lucky pair page in two steps. Before payment, a click
 * sends a pocket payment check. After showPayResult has marked the fragment paid, a click sends
 * the paid card, either as a circle dynamic or directly. The fragment's canClick flag gates every
 * click.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.SendDynamicInfo;

class LuckyButtonClickListener implements View.OnClickListener {

    final LuckyPairTwoKindFragment fragment;

    LuckyButtonClickListener(LuckyPairTwoKindFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.canClick) {
            if (fragment.paid) {
                // A paid page without a pay card does nothing on click; showPayResult sets paid
                // and payCard together.
                if (fragment.payCard != null) {
                    fragment.showLoadingMessage("");
                    // A positive circleId publishes the card to that circle as a dynamic of type 6
                    // that carries the card's pid; otherwise the card is sent by its pid alone.
                    if (fragment.circleId > 0) {
                        SendDynamicInfo info = new SendDynamicInfo();
                        info.setCircleId(fragment.circleId);
                        info.setType(6);
                        info.setLuckyPairId(fragment.payCard.getPid());
                        IdateApi.getInstance().publishDynamic(new SendDynamicCallback(this, fragment, info));
                    } else {
                        IdateApi.getInstance().sendLuckyCard(fragment.payCard.getPid(), new SendLuckyCardCallback(this));
                    }
                }
            } else {
                // pocketId comes from the static field that the latest newInstance call set, not
                // from this fragment's arguments.
                IdateApi.getInstance().checkPocketPay(LuckyPairTwoKindFragment.pocketId, 1, new CheckPocketCallback(this, fragment));
                // Cleared right after the request is sent, so a second tap cannot start a second
                // check.
                fragment.canClick = false;
            }
        }
    }
}
