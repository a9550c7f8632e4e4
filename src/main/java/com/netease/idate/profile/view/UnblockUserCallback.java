package com.netease.idate.profile.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.TypedBidCallback;

class UnblockUserCallback extends TypedBidCallback {

    final UnblockUserClickListener owner;

    UnblockUserCallback(UnblockUserClickListener owner, android.support.v4.app.Fragment fragment, int type, long bid) {
        super(fragment, type, bid);
        this.owner = owner;
    }

    @Override
    protected void onData(int resultCode, String msg, Object data) {
        super.onData(resultCode, msg, data);
        // Flipped, not set: the flag stays correct only if isBlack matched the server state before
        // the request.
        owner.fragment.isBlack = !owner.fragment.isBlack;
        if (owner.fragment.isBlack) {
            // The toast is chosen from the new value.
            ToastUtil.showToastRes(owner.fragment.getActivity(), R.string.block_suc_man);
        } else {
            ToastUtil.showToastRes(owner.fragment.getActivity(), R.string.cancel_block_suc);
        }
    }

    @Override
    protected void onError(int resultCode, String msg) {
        super.onError(resultCode, msg);
        // Errors leave isBlack unchanged and show the server message.
        ToastUtil.showToast(owner.fragment.getActivity(), msg);
    }
}
