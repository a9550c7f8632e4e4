/*
 * Starts a gift-paid unlock of a locked picture. It finds the UnLockView and progress bar around
 * the tapped button and stores both on the fragment for the later steps. It then sends the gift
 * request and reports the event.
 */
package com.netease.idate.profile.view;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.widget.UnLockView;
import com.netease.service.protocol.meta.PictureInfo;
import com.netease.service.stat.SearchEventType;

class UnlockClickListener implements View.OnClickListener {

    final PrivatePhotoFragment owner;

    UnlockClickListener(PrivatePhotoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // The tapped button sits three levels below its UnLockView, whose RelativeLayout parent
        // holds the progress bar. A different layout nesting breaks these casts.
        owner.unlockView = (UnLockView) view.getParent().getParent()
                .getParent();
        final RelativeLayout parent = ((RelativeLayout) owner.unlockView
                .getParent());
        owner.loadingBar = (ProgressBar) parent.findViewById(R.id.progressbar);

        int position = (Integer) view.getTag();
        // Copying the position onto the unlock view lets UnlockCompleteRunnable find the picture
        // after the request returns.
        owner.unlockView.setTag(position);
        PictureInfo picture = owner.pictureInfos.get(position);
        // show the progress bar while the unlock request runs
        owner.loadingBar.setVisibility(View.VISIBLE);
        long photoId = picture.id;
        String userId = null;
        int giftMode = 0;
        String pid = String.valueOf(photoId);
        Long count = null;
        // userId, giftMode and count go out as null, 0 and null. UnlockGiftCallback receives the
        // same mode and userId.
        IdateApi.getInstance().sendGift(owner.userId, userId, pid, giftMode, count, new UnlockGiftCallback(this, owner, giftMode, userId));
        // The event is tagged vip_free while free unlocks remain and pay otherwise.
        SearchEventType.report(2,
                "user-detail",
                Long.valueOf(owner.userId),
                photoId,
                owner.freeTimes > 0 ? "vip_free" : "pay",
                picture.giftId);
    }
}
