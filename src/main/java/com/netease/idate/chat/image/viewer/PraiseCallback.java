/*
 * Applies a successful praise response to the fragment: it plays the praise animation, shows the
 * server's tip, and updates the count and icon locally without reloading the picture info.
 */
package com.netease.idate.chat.image.viewer;

import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.animation.ViewAnimator;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AppraisePicInfo;

class PraiseCallback extends LifecycleCallback<AppraisePicInfo>  {

    final PraiseClickListener listener;

    PraiseCallback(final PraiseClickListener clickListener, Fragment fragment) {
        super(fragment);
        this.listener = clickListener;
    }

    @Override
    protected void onData(int statusCode, String responseData, AppraisePicInfo o) {
        // A null response changes nothing and leaves praised false, so the user can tap again.
        if(o != null) {
            o.setPicInfo(listener.fragment.pictureInfo);
            ViewAnimator viewAnimator = new ViewAnimator();
            viewAnimator.setView(listener.fragment.praiseAnim);
            viewAnimator.show();
            ToastUtil.showToast(listener.fragment.getActivity(), o.getTips());

            listener.fragment.praiseNum.setTextColor(listener.fragment.getResources().getColor(R.color.ct2));
            // Shows the stored count plus one rather than a fresh value from the server; for
            // example, 12 praises display as 13 followed by the praised text.
            listener.fragment.praiseNum.setText((listener.fragment.pictureInfo.praiseCount + 1L) + listener.fragment.getResources().getString(R.string.praised));
            com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(listener.fragment.praiseIcon, listener.fragment.getResources().getDrawable(R.drawable.icon_photo_love_prs));
            // From here on, PraiseClickListener answers taps with a toast instead of sending a
            // request.
            listener.fragment.praised = true;
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        // Failure leaves praised false, so the next tap sends the request again.
        ToastUtil.showToast(listener.fragment.getActivity(), msg);
    }
}
