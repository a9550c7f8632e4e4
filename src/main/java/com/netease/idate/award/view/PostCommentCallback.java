/*
 * Handles the server's answer to a posted comment. On success it records the server copy, so
 * removeUnsentComments keeps the matching local comment. On error it dismisses the dialog and
 * removes the local comments no remote copy confirms.
 */
package com.netease.idate.award.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.PostComment;

class PostCommentCallback extends LifecycleCallback<PostComment> {
    final AwardDetailFragment fragment;

    PostCommentCallback(AwardDetailFragment fragment, android.support.v4.app.Fragment owner) {
        super(owner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int taskId, String message, PostComment data) {
        // remoteComments is the list removeUnsentComments checks against.
        fragment.remoteComments.add(data.getCommentInfo());
        // The server message is shown only in debug mode.
        if (AppSettings.isDebugMode()) {
            ToastUtil.showCustomToast(message);
        }
    }

    @Override
    protected void onError(int taskId, String message) {
        fragment.dismissLoadingDialog();
        switch (taskId) {
        // These two codes show an alert dialog before removing the unsent comments; all others
        // remove them and then show a toast.
        case 1917:
        case 1923:
            DensityUtils.showAlertDialog(fragment.getActivity(), message, -1, null, R.string.confirm, null);
            fragment.removeUnsentComments();
            break;
        default:
            fragment.removeUnsentComments();
            ToastUtil.showToast(fragment.getActivity(), message);
            break;
        }
    }
}
