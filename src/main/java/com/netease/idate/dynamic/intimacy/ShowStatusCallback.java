/*
 * Handles the reply to deleteFriend for one friend. Success posts the change event, marks that
 * friend shown, forces the right button visible, redraws the list and reports success. isAlive
 * follows the presenter's active flag.
 */
package com.netease.idate.dynamic.intimacy;

import com.netease.idate.api.request.LifecycleCallback;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;

class ShowStatusCallback extends LifecycleCallback<Object> {

    final IntimacyPresenterImpl presenter;
    final DynamicFriendInfoVO friend;

    ShowStatusCallback(IntimacyPresenterImpl presenter, DynamicFriendInfoVO friend) {
        this.presenter = presenter;
        this.friend = friend;
    }

    @Override
    protected void onData(int code, String msg, Object data) {

        // notify data changes
        presenter.postDynamicEvent();

        // update the show status
        friend.setDynamicShowStatus(true);
        // update the bottom status
        presenter.updateActionButton(true);
        // update the user interface
        presenter.view.showFriends(presenter);
        // finish the loading
        presenter.view.onFinish();
        // show the status
        presenter.view.onCancelFollowSuccess();
    }

    /**
     * On failure no message is shown and the friend's status is left unchanged; only the loading
     * ends.
     */
    @Override
    protected void onError(int code, String msg) {
        presenter.view.onFinish();
    }

    @Override
    protected boolean isAlive() {
        return presenter.active;
    }

}
