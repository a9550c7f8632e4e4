/*
 * A tap on the empty tip retries the first photo page, but only after a load has failed.
 */
package com.netease.idate.profile.view;

import android.view.View;

class EmptyTipClickListener implements View.OnClickListener {

    final ProfilePhotoFragment work;

    EmptyTipClickListener(ProfilePhotoFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        if (work.loadFailed) {
            // Uses the same request arguments as the first load in onActivityCreated.
            work.presenter.loadPhotos(work.userId, 0, 0, 15);
            work.onRequestStart();
        }
    }

}
