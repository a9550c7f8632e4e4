/*
 * Applies a successful deletion to the owning PictureListFragment. It removes the chosen items
 * locally, lowers totalCount, returns to browse mode, and reloads from page 1 when the loaded list
 * is empty but the server still reports items. On an error it closes the loading dialog and shows
 * the message in a toast.
 */
package com.netease.idate.setting.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.AccountManager;

class DeletePicturesCallback extends LifecycleCallback<Object> {

    final ConfirmDeleteClickListener clickListener;

    DeletePicturesCallback(ConfirmDeleteClickListener clickListener, PictureListFragment owner) {
        super(owner);
        this.clickListener = clickListener;
    }

    @Override
    protected void onData(int code, String msg, Object response) {
        clickListener.owner.dismissLoadingDialog();
        // Only a positive removed count changes any state below, so zero removals leave the mode
        // and the bottom bar as they were.
        int num = clickListener.owner.removeChosen();
        if (num > 0) {
            // For example, totalCount 10 with 3 items removed becomes 7.
            clickListener.owner.totalCount = clickListener.owner.totalCount - num;
            if (clickListener.owner.editFlag == 0) {

            }
            clickListener.owner.mode = 1;
            clickListener.owner.setBottomVisible(false);
            if (clickListener.owner.listener != null) {
                clickListener.owner.listener.onCountChanged(1, clickListener.owner.pictures == null ? 0 : clickListener.owner.pictures.size());
                clickListener.owner.listener.onBottomBarChanged(false);
            }
            // Example: 5 of 12 items are loaded and all 5 are deleted, leaving totalCount at 7.
            // page then resets to 1, so PictureLoadCallback clears the list and refills it.
            if (clickListener.owner.pictures == null || clickListener.owner.pictures.size() == 0) {
                if(clickListener.owner.totalCount > 0) {
                    clickListener.owner.page = 1;
                    clickListener.owner.loadPictures(String.valueOf(clickListener.owner.userId), 2, clickListener.owner.page);
                }

            }
            clickListener.owner.adapter.notifyDataSetChanged();
            AccountManager.getInstance().fetchUserPrivateData(null);
        }
    }

    @Override
    protected void onError(int code, String msg) {
        clickListener.owner.dismissLoadingDialog();
        ToastUtil.showToast(clickListener.owner.getActivity(), msg);
    }
}
