/*
 * On each tap, sends a praise request for the current picture, or shows an already-praised toast
 * once praised is set.
 */
package com.netease.idate.chat.image.viewer;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;

class PraiseClickListener implements View.OnClickListener {

    final ChatImageFragment fragment;

    PraiseClickListener(final ChatImageFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if(fragment.praised == false) {
            // Needs pictureInfo, which PrivacyInfoCallback fills; the layout stays disabled until
            // that callback or a successful unlock enables it.
            IdateApi.getInstance().praisePhoto(Long.toString(fragment.userId), String.valueOf(fragment.pictureInfo.id),
                    new PraiseCallback(this, fragment));
        } else {
            ToastUtil.showToastRes(fragment.getActivity(), R.string.has_praised);
        }
    }
}
