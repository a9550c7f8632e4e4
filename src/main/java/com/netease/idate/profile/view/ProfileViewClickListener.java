/*
 * Handles clicks on the personal profile page by switching on the clicked view's id and acting on
 * the owning PersonalDataFragment's state. Most cases open another screen for the shown profile,
 * some toggle views in place, and several pause or resume the shared PlayerCenter around the gift
 * panel and the image gallery. Several cases check userInfo or userInfoDetail before use, and an
 * id that is not listed is ignored.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;
import com.netease.engagement.util.TouchUtil;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.album.viewer.view.ActivityImageBrowser;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.dynamic.view.ActivityDynamicList;
import com.netease.idate.image.GalleryActivity;
import com.netease.idate.image.provider.PictureListProvider;
import com.netease.idate.meida.PlayerCenter;
import com.netease.idate.setting.view.ActivityGiftRecords;
import com.netease.idate.setting.view.ActivityMyDefenderList;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.protocol.meta.ChatItemUserInfo;

import java.util.ArrayList;
import java.util.List;

class ProfileViewClickListener implements View.OnClickListener {
    final PersonalDataFragment owner;

    ProfileViewClickListener(PersonalDataFragment personalDataFragment) {
        this.owner = personalDataFragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_layout:
            case R.id.view_dynamic_sendgift:
                // Opening the gift panel pauses playback; closing it through top_margin_layout
                // resumes it.
                this.owner.showGiftPanel();
                PlayerCenter.getInstance().pause();
                return;
            case R.id.btn_upgrade:
                ActivityWeb.startVipCharge(this.owner.getActivity(), 9);
                return;
            case R.id.video_progress:
                // The video progress view and the audio layout both toggle the intro view's
                // playback.
                this.owner.introView.togglePlayback();
                return;
            case R.id.profile:
                if (this.owner.userInfo != null) {
                    // The gallery gets one full-size image and one thumbnail, starting at index 0,
                    // together with the tapped view's screen rectangle from TouchUtil.
                    List<String> originImages = new ArrayList(1);
                    originImages.add(this.owner.userInfo.portraitUrl);
                    List<String> thumbImages = new ArrayList(1);
                    thumbImages.add(this.owner.userInfo.portraitUrl192);
                    GalleryActivity.start(this.owner.getActivity(), new PictureListProvider(originImages, thumbImages, 0, TouchUtil.getViewRect(v)));
                    PlayerCenter.getInstance().pause();
                    return;
                }
                return;
            case R.id.personal_video_view:
                // Tapping the video leaves full screen and brings the action bar back.
                this.owner.actionBar.setVisibility(View.VISIBLE);
                this.owner.introView.setLayoutVisible(false);
                return;
            case R.id.chat_layout:
                ChatItemUserInfo chatItemUserInfo;
                // The checks run in order: a blocked profile shows a tip, a page opened from a
                // session closes to return to it, missing user info shows a toast, and only then
                // does a new session start.
                if (this.owner.isBlack) {
                    ToastUtil.showToastRes(this.owner.getActivity(), R.string.block_cannot_chat_tip_girl);
                    return;
                } else if (this.owner.fromSession) {
                    // opened from the chat screen: just go back to it
                    Context context = v.getContext();
                    // When the view's context is not an Activity, the tap takes no action.
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                        return;
                    }
                    return;
                } else if (this.owner.userInfo == null) {
                    ToastUtil.showToast(this.owner.getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1940671768));
                    return;
                } else {
                    chatItemUserInfo = this.owner.getChatItemUserInfo();
                    ActivitySession.start(this.owner.getActivity(), chatItemUserInfo);
                    return;
                }
            case R.id.top_margin_layout:
                // Closing the gift match panel: the panel slides out, its keyboard and explore
                // views are hidden, the background fades out and playback resumes.
                Animation loadAnimation = AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.slide_out_to_bottom);
                this.owner.giftMatchLayout.startAnimation(loadAnimation);
                this.owner.giftMatchLayout.setVisibility(View.GONE);
                this.owner.giftKeyboardView.setVisibility(View.GONE);
                this.owner.giftExploreView.setVisibility(View.GONE);
                loadAnimation = AnimationUtils.loadAnimation(this.owner.getActivity(), R.anim.alpha_1_to_0);
                this.owner.giftMatchBackground.startAnimation(loadAnimation);
                this.owner.giftMatchBackground.setVisibility(View.GONE);
                PlayerCenter.getInstance().resume();
                return;
            case R.id.audio_layout:
                this.owner.introView.togglePlayback();
                return;
            case R.id.personal_detail_layout:
                if (this.owner.userInfo != null) {
                    // The image browser gets one cover URL at index 0 for this profile's id.
                    ArrayList<String> coverUrls = new ArrayList<>();
                    coverUrls.add(this.owner.coverUrl);
                    ActivityImageBrowser.start(this.owner, v, coverUrls, this.owner.profileUserId, 0, true);
                    return;
                }
                return;
            case R.id.personal_data_detail_middle:
                // Page type "2" with request code 4121, the same pair TagItemClickListener uses
                // for the self introduction, so the owner handles both results the same way.
                ActivityPageInfo.startForResult(this.owner, String.valueOf(2), this.owner.userInfo, 4121);
                return;
            case R.id.audio_icon:
                this.owner.onIntroduceClick();
                this.owner.updateIntroduceVisibility();
                return;
            case R.id.personal_data_detail_layout:
                // Page type "3" with request code 4122 opens the detail page; its result comes
                // back to the owner.
                ActivityPageInfo.startForResult(this.owner, String.valueOf(3), this.owner.userInfo, 4122);
                return;
            case R.id.personal_cp_guard_layout_parent:
            case R.id.personal_cp_guard:
                // This profile's list opens when user info is missing or the profile belongs to
                // someone else, and it gets the nick or null; on one's own profile the
                // own-defender list opens instead. Both pass request code 4123.
                if (this.owner.userInfo == null || this.owner.currentUserId != this.owner.userInfo.uid) {
                    ActivityEnkeList.startForResult(this.owner.getActivity(), this.owner.profileUserId, this.owner.userInfo == null ? null : this.owner.userInfo.nick, 4123);
                    return;
                } else {
                    ActivityMyDefenderList.start(this.owner.getActivity(), 4123);
                    return;
                }
            case R.id.personal_award:
                // Opens only when the detail reports at least one award; with no detail or a count
                // of zero the tap takes no action.
                if (this.owner.userInfoDetail != null && this.owner.userInfoDetail.getAwardCount() > 0) {
                    ActivityUserAwards.startWithUser(this.owner.getActivity(), this.owner.profileUserId, this.owner.userInfo.sex);
                    return;
                }
                return;
            case R.id.personal_gift:
                // Opens only when the detail reports at least one gift; with no detail or a count
                // of zero the tap takes no action.
                if (this.owner.userInfoDetail != null && this.owner.userInfoDetail.getGiftCount() > 0) {
                    ActivityGiftRecords.start(this.owner.getActivity(), this.owner.profileUserId, this.owner.userInfo.sex);
                    return;
                }
                return;
            case R.id.personal_photo_ablum:
                // The tab flag is set before the adapter is swapped: true goes with the photo
                // adapter, false with the dynamic adapter.
                this.owner.setTabSelected(true);
                this.owner.updateAdapter(this.owner.photoAdapter);
                return;
            case R.id.personal_dynamic:
                this.owner.setTabSelected(false);
                this.owner.updateAdapter(this.owner.dynamicAdapter);
                return;
            case R.id.view_dynamic_seemore:
                // Both "see more" ids open the same dynamic list for this profile.
                ActivityDynamicList.start(this.owner.getActivity(), this.owner.profileUserId);
                return;
            case R.id.vip_dynamic_seemore:
                ActivityDynamicList.start(this.owner.getActivity(), this.owner.profileUserId);
                return;
            case R.id.enke_more:
                // This list opens only after user info has loaded, because it needs the nick.
                if (this.owner.userInfo != null) {
                    ActivityEnkeList.start(this.owner.getActivity(), this.owner.profileUserId, this.owner.userInfo.nick);
                    return;
                }
                return;
            case R.id.gift_more:
                if (this.owner.userInfo != null) {
                    ActivityGiftRecords.start(this.owner.getActivity(), this.owner.profileUserId, this.owner.userInfo.sex);
                    return;
                }
                return;
            default:
                return;
        }
    }
}
