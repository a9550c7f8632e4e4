/*
 * Applies a successful unlike response: it shows the server's tip, raises the displayed count by
 * one, switches to the pressed icon and sets unliked.
 */
package com.netease.idate.chat.image.viewer;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AppraisePicInfo;

class UnlikeCallback extends LifecycleCallback<AppraisePicInfo>  {

    final UnlikeClickListener unlikeListener;

    UnlikeCallback(final UnlikeClickListener unlikeListener, Fragment fragment) {
        super(fragment);
        this.unlikeListener = unlikeListener;
    }

    @Override
    protected void onData(int statusCode, String responseData, AppraisePicInfo o) {
        ToastUtil.showToast(unlikeListener.fragment.getActivity(), o.getTips());
        unlikeListener.fragment.unlikeNum.setTextColor(unlikeListener.fragment.getResources().getColor(R.color.ct2));
        // The count is the stored stepCount plus one; for example, 4 becomes 5 followed by the
        // unliked text.
        unlikeListener.fragment.unlikeNum.setText((unlikeListener.fragment.pictureInfo.stepCount  + 1) + unlikeListener.fragment.getResources().getString(R.string.unliked));
        com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(unlikeListener.fragment.unlikeIcon, unlikeListener.fragment.getResources().getDrawable(R.drawable.icon_photo_unlike_prs));
        unlikeListener.fragment.unliked = true;
    }

    @Override
    protected void onError(int errorCode, String msg) {
        // On error, unliked stays false, so another tap sends a new request.
        ToastUtil.showToast(unlikeListener.fragment.getActivity(), msg);
    }
}
