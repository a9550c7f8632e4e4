/*
 * Handles the reply to a cover upload. A reply with a cover URL dismisses the loading message,
 * returns the local crop path and the server URL as RESULT_OK, and finishes the activity. Any
 * other reply goes through onError, which shows the tip.
 */
package com.netease.idate.album.viewer.view;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.viewer.model.meta.UploadUserCoverInfo;
import com.netease.idate.net.request.LifecycleCallback;

class UploadCoverCallback extends LifecycleCallback<UploadUserCoverInfo> {
    final ImageBrowserFragment fragment;

    UploadCoverCallback(final ImageBrowserFragment fragment, final Fragment s) {
        super(s);
        this.fragment = fragment;
    }

    @Override
    protected void onData(final int status, final String tips, final UploadUserCoverInfo data) {
        // A reply without data or without a URL is handled as a failure with code -2 and the
        // network-error text.
        if (data == null || TextUtils.isEmpty(data.getCoverPicUrl())) {
            onError(-2, fragment.getString(R.string.net_error));
            return;
        }
        fragment.dismissLoadingDialog();
        Intent intent = new Intent();
        intent.putExtra("coverImagePath", fragment.coverImagePath);
        intent.putExtra("coverImageuUrl", data.getCoverPicUrl());
        // The result returns both the local crop path and the server
        // URL, under the keys as spelled.
        fragment.getActivity().setResult(Activity.RESULT_OK, intent);
        fragment.getActivity().finish();
    }

    @Override
    protected void onError(final int errorcode, final String tips) {
        // Dismissing the loading message here covers both real errors and the empty-reply path
        // above.
        ToastUtil.showToast(fragment.getActivity(), tips);
        fragment.dismissLoadingDialog();
    }
}
