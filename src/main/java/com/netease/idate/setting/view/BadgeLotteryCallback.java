/*
 * Receives the badge lottery draw result for the badge fragment, reached through the gain click
 * listener. On success, or on error code 1705, it switches the lottery area to its finished state.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.setting.model.BadgeLotteryResult;
import com.netease.service.ui.DialogUtil;

class BadgeLotteryCallback extends LifecycleCallback<BadgeLotteryResult> {
    final BadgeGainClickListener owner;

    BadgeLotteryCallback(BadgeGainClickListener badgeGainClickListener) {
        owner = badgeGainClickListener;
    }

    @Override
    protected void onData(int i, String s, BadgeLotteryResult data) {
        // Shows the returned tips in an image dialog, using an empty string when the server sent
        // none.
        DialogUtil.showImageDialog(owner.owner.getActivity(), data.getTips() != null ? data.getTips() : "",
                R.drawable.layer_open_hongbao, -1, null, R.string.confirm, 0L, null);
        // Status 2 hides the gain button and shows the result text, so the draw is no longer
        // offered on this screen.
        owner.owner.updateLotteryStatus(2, owner.owner.getString(R.string.badgetask_gained));

    }

    @Override
    protected void onError(int i, String s) {
        ToastUtil.showToast(owner.owner.getActivity(), s);
        // Code 1705 gets the same status display as success, after the error message has been
        // shown.
        switch (i) {
            case 1705:
                owner.owner.updateLotteryStatus(2, owner.owner.getString(R.string.badgetask_gained));
                break;
            default:
                break;
        }
    }
}
