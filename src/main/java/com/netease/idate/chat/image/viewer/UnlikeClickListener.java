/*
 * On each tap, sends an unlike request for the current picture, or shows an already-unliked toast
 * once unliked is set.
 */
package com.netease.idate.chat.image.viewer;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;

class UnlikeClickListener implements View.OnClickListener {

    final ChatImageFragment fragment;

    UnlikeClickListener(final ChatImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.unliked == false) {
            // Relies on pictureInfo having been filled in by PrivacyInfoCallback.
            IdateApi.getInstance().stepPhoto(Long.toString(fragment.userId), String.valueOf(fragment.pictureInfo.id),
                new UnlikeCallback(this, fragment));
        } else {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.has_unliked);
        }
    }
}
