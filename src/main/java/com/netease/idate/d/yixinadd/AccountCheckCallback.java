/*
 * Routes the reply of a YixinAddFriendInfo request to the next view of a YixinAddFriendDialog.
 * Both paths hide the dialog's waiting indicator first. A non-null result is stored in the
 * dialog's friendInfo before the set-password view opens. A null result opens the send-request
 * view, as error code 8001 does.
 */
package com.netease.idate.d.yixinadd;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.YixinAddFriendInfo;

class AccountCheckCallback extends LifecycleCallback<YixinAddFriendInfo> {

    private final YixinAddFriendDialog owner;

    AccountCheckCallback(YixinAddFriendDialog owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int code, String msgTip, YixinAddFriendInfo result) {
        owner.hideWaiting();
        if (result == null) {
            owner.showSendRequestView();
        } else {
            owner.friendInfo = result;
            owner.showSetPasswordView();
        }
    }

    @Override
    protected void onError(int errCode, String errMsg) {
        owner.hideWaiting();
        // Code 8002 runs the add-friend click path, 8007 opens the mobile check view and 8000
        // shows a fixed account-occupied toast. Any other code toasts the server's errMsg.
        switch (errCode) {
            case 8001:
                owner.showSendRequestView();
                break;
            case 8002:
                owner.onAddFriendClick();
                break;
            case 8007:
                owner.showCheckMobileView();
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
