/*
 * Handles the reply to the block request sent by GirlPageBlockClickListener. On success it flips
 * the page's isBlack flag and toasts the message for the new state. On error it toasts the
 * server's message. Both paths run the TypedBidCallback base handling first.
 */
package com.netease.idate.profile.view;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.TypedBidCallback;

class GirlPageBlockCallback extends TypedBidCallback {
    GirlPageBlockCallback(GirlPageBlockClickListener parent, final android.support.v4.app.Fragment fragment, final int type, long objectId) {
        super(fragment, type, objectId);
        this.parent = parent;
    }

    @Override
    protected void onData(int code, String msg, Object data) {
        super.onData(code, msg, data);
        // 标识当前黑名单
        parent.page.isBlack = !parent.page.isBlack;
        if (parent.page.isBlack) {
            ToastUtil.showToastRes(parent.page.getActivity(), R.string.block_suc_girl);
        } else {
            ToastUtil.showToastRes(parent.page.getActivity(), R.string.cancel_block_suc);
        }
    }

    @Override
    protected void onError(int errStatus, String errMessage) {
        super.onError(errStatus, errMessage);
        ToastUtil.showToast(parent.page.getActivity(), errMessage);
    }

    final GirlPageBlockClickListener parent;
}
