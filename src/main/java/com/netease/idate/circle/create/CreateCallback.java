/*
 * Handles the result of the permission check for CircleCreateSender: success opens the creation
 * screen in the sender's context, and each error is shown to the user.
 */
package com.netease.idate.circle.create;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.callback.ApiCallback;

class CreateCallback extends ApiCallback<Object> {

    final CircleCreateSender owner;

    CreateCallback(CircleCreateSender owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int i, String s, Object o) {
        CircleCreateActivity.start(owner.context);
    }

    @Override
    protected void onError(int code, String error) {
        switch (code) {
            // Code 3100 gets the sender's error dialog, 3101 a fixed toast, and any other code a
            // toast of the server's message.
            case 3100:
                owner.showTooShortError();
                break;
            case 3101: // 圈子个数太多
                ToastUtil.showToastRes(owner.context, R.string.text_circle_create_too_much_tip);
                break;
            default:
                ToastUtil.showToast(owner.context, error);
                break;
        }
    }
}
