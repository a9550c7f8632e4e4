/*
 * Sends each click on a personal center row to the screen that row opens, chosen by view id and,
 * for several rows, by the fragment's gender or its loaded userInfo. The listener reads the
 * fragment's package-level fields gender, userInfo and settingNewView directly. settingNewView is
 * assigned in initViews, while userInfo is set only after private data loads. For that reason the
 * rows that need userInfo check it for null and ignore early clicks.
 */
package com.netease.idate.home.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.album.explorer.AlbumExplorer;
import com.netease.idate.dynamic.view.ActivityDynamicList;
import com.netease.idate.profile.view.ActivityUserAwards;
import com.netease.idate.setting.view.ActivityFemaleTask;
import com.netease.idate.setting.view.ActivityGiftRecords;
import com.netease.idate.setting.view.ActivityIdentityAuth;
import com.netease.idate.setting.view.ActivityMyPhoto;
import com.netease.idate.setting.view.ActivityMyShow;
import com.netease.idate.setting.view.ActivitySetting;
import com.netease.idate.sticker.view.ActivityStickerShop;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.db.account.AccountManager;
import com.netease.service.pref.AppSettings;
import com.netease.service.pref.UpdateFlags;

class PersonalCenterClickListener implements View.OnClickListener {
    final PersonalCenterFragment personalCenter;

    PersonalCenterClickListener(PersonalCenterFragment personalCenter) {
        this.personalCenter = personalCenter;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The action bar's right button and the profile info row share the same action.
            case R.id.actionbar_btn_right:
            case R.id.profile_info:
                // 打开个人信息界面
                personalCenter.openProfile();
                break;
            case R.id.profile_layout:
                // Gender 0 opens the album explorer with request code 4128, the same code the
                // fragment's onActivityResult turns into scaling and cropping. Any other gender
                // gets the photo menu dialog instead.
                if (personalCenter.gender == 0) {
                    AlbumExplorer.start(personalCenter.getActivity(), 4128);
                } else {
                    personalCenter.showPhotoPicker();
                }

                break;
            case R.id.audio_video_introduce_layout:
                // Passes false only when introduceType is 2. A null userInfo, or any other type,
                // passes true.
                if (personalCenter.userInfo != null && personalCenter.userInfo.introduceType == 2) {
                    ActivityMyShow.start(personalCenter.getActivity(), false);
                } else {
                    ActivityMyShow.start(personalCenter.getActivity(), true);
                }
                break;
            case R.id.pcenter_account:
                ActivityWeb.startCoinCharge(personalCenter.getActivity());
                break;
            case R.id.pcenter_cert_vip:
                // The click is recorded before the page opens, so refreshVipText afterwards shows
                // the unused text instead of the discount text for a non-VIP user.
                AppSettings.setVipServiceClicked(personalCenter.getActivity().getApplicationContext(), true);
                ActivityWeb.start(personalCenter.getActivity());
                break;
            case R.id.pcenter_cert_auth:
                // Does nothing until userInfo has loaded, and only a certStatus of 0 opens
                // identity auth. Statuses 1 and 2, which refreshUserInfo shows as in progress and
                // done, leave the row without an action.
                if (personalCenter.userInfo != null) {
                    if (personalCenter.userInfo.certStatus == 0) {
                        ActivityIdentityAuth.start(
                                personalCenter.getActivity(),
                                0);
                    }
                }
                break;
            case R.id.pcenter_pic:
                // Gender 1 opens the photo screen in upload mode; any other gender opens it on a
                // tab.
                if (personalCenter.gender == 1) {
                    ActivityMyPhoto.startWithUploadType(personalCenter.getActivity(), 2, 0);
                } else {
                    ActivityMyPhoto.startWithTab(personalCenter.getActivity(), 0);
                }
                break;
            case R.id.pcenter_award:
                ActivityUserAwards.start(personalCenter.getActivity());
                break;
            case R.id.pcenter_dynamic:
                ActivityDynamicList.start(personalCenter.getActivity(), AccountManager.getInstance().getUserIdLong());
                break;
            case R.id.pcenter_gift:
                // The gift records need uid and sex from userInfo, so a click before the data
                // loads is ignored.
                if (personalCenter.userInfo != null) {
                    ActivityGiftRecords.start(personalCenter.getActivity(),
                            personalCenter.userInfo.uid, personalCenter.userInfo.sex);
                }
                break;
            case R.id.pcenter_emotion:
                // Unlike the other rows, this passes the fragment itself rather than its activity.
                ActivityStickerShop.start(personalCenter);
                break;
            case R.id.pcenter_badge_task:
                // initViews wires this row only for gender values other than 1, and this check
                // narrows the action further to gender 0.
                if (personalCenter.gender == 0) {
                    ActivityFemaleTask.start(personalCenter.getActivity(), 0);
                }
                break;
            case R.id.pcenter_setting:
                ActivitySetting.start(personalCenter.getActivity());
                // Hides the new marker and clears its flag, so the next initViews, which checks
                // UpdateFlags.hasNewSetting, keeps the marker hidden.
                personalCenter.settingNewView.setVisibility(View.GONE);
                UpdateFlags.clearNewSetting();
                break;
        }
    }
}
