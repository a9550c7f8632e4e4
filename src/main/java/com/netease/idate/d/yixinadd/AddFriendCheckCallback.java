/*
 * Routes the reply of a YixinAddFriendInfo request for a YixinAddFriendDialog, hiding the waiting
 * indicator first on both paths. A non-null result becomes the dialog's friendInfo and opens the
 * set-password view. A null result falls back to the dialog's onYixinClick path.
 */
package com.netease.idate.d.yixinadd;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.YixinAddFriendInfo;

class AddFriendCheckCallback extends LifecycleCallback<YixinAddFriendInfo> {

    private final YixinAddFriendDialog owner;

    AddFriendCheckCallback(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msgTip, YixinAddFriendInfo result) {
        owner.hideWaiting();
        if (result == null) {
            owner.onYixinClick();
        } else {
            owner.friendInfo = result;
            owner.showSetPasswordView();
        }
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        owner.hideWaiting();
        // Code 8004 takes the same onYixinClick path as a null result, and 8007 opens the mobile
        // check view. Unknown codes toast errMsg.
        switch (errCode) {
            case 8007:
                owner.showCheckMobileView();
                break;
            case 8004:
                owner.onYixinClick();
                break;
            case 8000:
                ToastUtil.showToastRes(owner.context, R.string.yixin_tip_account_is_occupy);
                break;
            default:
                ToastUtil.showToast(owner.context, errMsg);
                break;
        }
    }
}
