/*
 * Handles the reply to a lucky card draw on LuckyPairCardFragment. Every reply first broadcasts
 * its pair info as a loop-back message. With code 0 the cards are revealed, and ShowResultRunnable
 * opens the result page after 2300 ms. Error code 1225 shows a toast, and DelayedResultRunnable
 * opens the result page by id after 2000 ms. UI work runs only while the activity is an
 * ActivityEngagementBase.
 */
package com.netease.idate.chat.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GetLuckyCard;
import com.netease.service.protocol.meta.LoopBack;

class LuckyCardCallback extends LifecycleCallback<GetLuckyCard> {

    final LuckyPairCardFragment fragment;

    LuckyCardCallback(LuckyPairCardFragment fragment, Fragment host) {
        super(host);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int code, String desc, GetLuckyCard data) {
        // The type 42 loop-back goes out before the activity check, so it is sent even when the
        // page is gone or the code is not 0.
        LoopBack tempLoopBack = new LoopBack();
        tempLoopBack.setType(42);
        tempLoopBack.setData(data.getPairInfo());
        ProtocolManager.getInstance().sendLoopBack(tempLoopBack);

        if (fragment.getActivity() instanceof ActivityEngagementBase) {
            ActivityEngagementBase activity = (ActivityEngagementBase) fragment.getActivity();
            activity.dismissLoadingDialog();

            if (data.getCode() == 0) {
                fragment.cardView.revealCards(data);
                // The delay keeps the revealed cards on screen for 2300 ms before this page
                // finishes and the result page opens.
                fragment.cardView.postDelayed(new ShowResultRunnable(this, data), 2300L);
            }
        }
    }

    @Override
    protected void onError(int code, String desc) {
        if (fragment.getActivity() instanceof ActivityEngagementBase) {
            ActivityEngagementBase activity = (ActivityEngagementBase) fragment.getActivity();
            activity.dismissLoadingDialog();
            // Only code 1225 gets a toast and the delayed move to the result page; any other error
            // just closes the dialog.
            if (code == 1225) {
                ToastUtil.showToast(activity, desc);
                fragment.cardView.postDelayed(new DelayedResultRunnable(this), 2000L);
            }
        }
    }
}
