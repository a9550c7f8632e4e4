/*
 * Handles the reply to IntimacyPresenterImpl.deleteSelected: success posts the change event, marks
 * each selected friend hidden and toggles edit mode, and both paths end the loading.
 */
package com.netease.idate.dynamic.intimacy;

import com.netease.idate.api.request.LifecycleCallback;

class DeleteCallback extends LifecycleCallback<Object> {

    final IntimacyPresenterImpl presenter;

    DeleteCallback(IntimacyPresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int code, String msg, Object data) {

        // notify data changes
        presenter.postDynamicEvent();

        // update the data
        for (int position : presenter.selectedPositions) {
            // This has to run before visibleFriends is cleared, because selected positions index
            // into that list; its entries are the same objects held in friends, so the full list
            // sees the change.
            presenter.visibleFriends.get(position).setDynamicShowStatus(false);
        }
        presenter.selectedPositions.clear();
        // clear the data
        presenter.visibleFriends.clear();
        // editing switch
        presenter.toggleEditMode();

        presenter.view.onFinish();
        presenter.view.onHideSuccess();
    }

    @Override
    protected void onError(int code, String msg) {
        presenter.view.onFinish();
    }

    @Override
    protected boolean isAlive() {
        return presenter.active;
    }

}
