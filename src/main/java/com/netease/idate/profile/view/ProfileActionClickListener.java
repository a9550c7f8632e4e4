/*
 * Click handler that asks the presenter to reload the profile user's info and shows a loading
 * message taken from the application's resources.
 */
package com.netease.idate.profile.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;

class ProfileActionClickListener implements View.OnClickListener {

    final PersonalDataFragment work;

    ProfileActionClickListener(PersonalDataFragment work) {
        this.work = work;
    }

    @Override
    public void onClick(View v) {
        work.presenter.loadUserInfo(work.profileUserId);
        work.showLoadingMessage(EngagementApp
                .getInstance().getResources().getString(R.string.string_697459796));
    }

}
