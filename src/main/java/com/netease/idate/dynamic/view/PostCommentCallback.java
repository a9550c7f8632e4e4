/*
 * Handles the answer to posting a comment. The local copy is already on screen, so success only
 * records the server's comment for later matching and posts an event carrying the dynamic's id.
 * Failure shows the message and drops local copies that were never confirmed.
 */
package com.netease.idate.dynamic.view;

import com.netease.service.helper.DensityUtils;
import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.model.TimestampHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.PostDynamicComment;
import com.netease.engagement.dialog.DialogHelper;

class PostCommentCallback extends LifecycleCallback<PostDynamicComment> {

    final DynamicDetailFragment fragment;

    PostCommentCallback(DynamicDetailFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int httpCode, String httpExtra, PostDynamicComment data) {
        fragment.postedComments.add(data.getCommentInfo());

        if (AppSettings.isDebugMode()) {
            ToastUtil.showCustomToast(httpExtra);
        }

        // TimestampHolder carries the dynamic's id to other subscribers. It requires dynamicInfo,
        // which is set before any comment can be sent.
        EventBus.getDefault().post(new TimestampHolder(fragment.dynamicInfo.id));
    }

    @Override
    protected void onError(int httpCode, String httpExtra) {
        fragment.dismissLoadingDialog();
        // Codes 1917 and 1923 get a confirm dialog instead of a toast; on both paths, unconfirmed
        // local comments are removed.
        switch (httpCode) {
            case 1917:
            case 1923:
                DensityUtils.showAlertDialog(fragment.getActivity(), httpExtra, -1, null, R.string.confirm, null);
                fragment.removeDuplicateComments();
                break;
            default:
                fragment.removeDuplicateComments();
                ToastUtil.showToast(fragment.getActivity(), httpExtra);
                break;
        }
    }
}
