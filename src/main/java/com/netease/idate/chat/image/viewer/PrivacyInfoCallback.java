/*
 * Takes the picture info fetched for a private image, stores it on the fragment, starts the photo
 * load and decides which overlay to show. An already-viewed picture hides both overlays and
 * enables praise and unlike. If free views remain, the VIP overlay shows the remaining count;
 * otherwise the regular overlay shows the coin price and gift. An error only shows the server's
 * message.
 */
package com.netease.idate.chat.image.viewer;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.GetSigPriResult;

class PrivacyInfoCallback extends LifecycleCallback<GetSigPriResult> {

    final ChatImageFragment fragment;

    PrivacyInfoCallback(final ChatImageFragment activity, final Fragment owner) {
        super(owner);
        this.fragment = activity;
    }

    @Override
    protected void onData(int statusCode, String responseData, GetSigPriResult priResult) {
        // A null result leaves pictureInfo null and shows no photo.
        if (priResult != null) {
            fragment.pictureInfo = priResult.getPrivacyInfo();
            // The photo is shown in every branch below; only the overlays and button states
            // differ.
            fragment.showPhoto(fragment.pictureInfo.picUrl);

            // Concatenating with an empty string turns the numeric counts into text.
            fragment.praiseNum.setText("" + fragment.pictureInfo.praiseCount);
            fragment.unlikeNum.setText("" + fragment.pictureInfo.stepCount);

            if (fragment.pictureInfo.isViewed) {
                fragment.unlockView.setVisibility(View.GONE);
                fragment.vipUnlockView.setVisibility(View.GONE);

                fragment.praiseLayout.setEnabled(true);
                fragment.unlikeLayout.setEnabled(true);
            } else {
                // In both unviewed branches, praise and unlike stay disabled until
                // UnlockGiftCallback enables them.
                if (priResult.getFreeTimes() > 0) {
                    fragment.unlockView.setVisibility(View.GONE);
                    fragment.vipUnlockView.setVisibility(View.VISIBLE);
                    fragment.vipUnlockView.updateState(2, priResult.getFreeTimes(), -1, fragment.pictureInfo.type);
                    fragment.vipUnlockView.setPraiseCount(fragment.pictureInfo.praiseCount, fragment.pictureInfo.stepCount);
                } else {
                    fragment.unlockView.setVisibility(View.VISIBLE);
                    fragment.unlockView.setCoinCount(fragment.pictureInfo.needCoins);
                    fragment.unlockView.updateState(3, -1, fragment.pictureInfo.giftId, fragment.pictureInfo.type);
                    fragment.unlockView.setPraiseCount(fragment.pictureInfo.praiseCount, fragment.pictureInfo.stepCount);
                }
            }
        }
    }

    @Override
    protected void onError(int errorCode, String msg) {
        ToastUtil.showToast(fragment.getActivity(), msg);
    }
}
