/*
 * Dispatches clicks on the user page by view id. Chat warns when the user is blocked, closes the
 * page when it was opened from a session, or else starts a session. Gift views open the gift
 * keyboard, and the top margin hides the gift overlay with animations. The audio layout toggles
 * voice-intro playback, and other views open list, web or detail screens for the page's user. The
 * certification tip shows one image dialog at a time, tracked in progressDialog, which the
 * dialog's dismiss and auth listeners clear.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.dynamic.view.ActivityDynamicList;
import com.netease.idate.setting.view.ActivityGiftRecords;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.media.MediaManager;
import com.netease.service.protocol.meta.ChatItemUserInfo;
import com.netease.service.protocol.meta.UserInfo;
import com.netease.framework.widget.ToastUtil;

class UserPageClickListener implements View.OnClickListener {

    final FragmentUserPageGirl fragment;

    UserPageClickListener(FragmentUserPageGirl f) {
        fragment = f;
    }

    @Override
    public void onClick(View v) {
        Animation animation;
        switch (v.getId()) {
            case R.id.chat_layout:
                // The block check comes first, so a blocked user gets the toast even when coming
                // from a session.
                if (fragment.isBlack) {
                    ToastUtil.showToastRes(fragment.getActivity(), R.string.block_cannot_chat_tip_girl);
                    break;
                }

                // When opened from a session, finishes the hosting activity instead of starting
                // another session; if the context is not an Activity, nothing happens.
                if (fragment.fromSession) {
                    Context context = v.getContext();
                    if (context instanceof Activity) {
                        ((Activity) context).finish();
                    }
                    break;
                }

                // Until the detail loads, userInfo is null and only a toast shows.
                if (null == fragment.userInfo) {
                    ToastUtil.showToast(fragment.getActivity(), EngagementApp.getInstance().getResources().getString(R.string.string_1940671768));
                } else {
                    ChatItemUserInfo chatInfo = fragment.getChatItemUserInfo();
                    ActivitySession.start(fragment.getActivity(), chatInfo);
                }
                break;

            case R.id.gift_layout:
            case R.id.view_dynamic_sendgift:
                fragment.showGiftKeyboard();
                break;

            case R.id.top_margin_layout:
                // The match layout slides out, the keyboard and explorer hide at once, and the
                // background fades.
                animation = AnimationUtils.loadAnimation(fragment.getActivity(),
                        R.anim.slide_out_to_bottom);
                fragment.giftMatchLayout.startAnimation(animation);
                fragment.giftMatchLayout.setVisibility(View.GONE);
                fragment.giftKeyboard.setVisibility(View.GONE);
                fragment.giftExploreView.setVisibility(View.GONE);

                animation = AnimationUtils.loadAnimation(fragment.getActivity(),
                        R.anim.alpha_1_to_0);
                fragment.giftMatchBackground.startAnimation(animation);
                fragment.giftMatchBackground.setVisibility(View.GONE);
                break;

            case R.id.audio_layout:
                // Only IDLE starts playback and only PLAYING stops it; any other state ignores the
                // click.
                switch (MediaManager.getInstance().getState()) {
                    case IDLE:
                        // The listener is added before play so onPrepared and onStart reach the
                        // page; MediaPlayerListener removes it on stop or completion.
                        MediaManager.getInstance().addListener(fragment.mediaListener);
                        MediaManager.getInstance().play(fragment.userInfo.voiceIntroduce);
                        break;

                    case PLAYING:
                        MediaManager.getInstance().stop();
                        break;

                    default:
                        break;
                }
                break;
            case R.id.view_dynamic_seemore:
                ActivityDynamicList.start(fragment.getActivity(), fragment.userId);
                break;
            case R.id.vip_dynamic_seemore:
                ActivityDynamicList.start(fragment.getActivity(), fragment.userId);
                break;
            case R.id.profile:
                // Scrolls to the top when needed, then opens the portrait 200 ms later, so the
                // view's rectangle is read after the scroll.
                if (fragment.topScrollView.getScrollY() > 0) {
                    fragment.topScrollView.fullScroll(View.FOCUS_UP);
                }
                fragment.topScrollView.postDelayed(new PortraitExploreRunnable(this, v), 200);
                break;

            case R.id.userpage_cert_tips:
                // While a dialog is already stored, another click does nothing.
                if (fragment.progressDialog == null) {
                    UserInfo localUserInfo = MemoryDataCenter.getInstance().getUserInfo();
                    // showDeny is true for a male account or when the local user's certStatus is
                    // not 0; a female local user with certStatus 0 gets the auth button and a
                    // cancel button, while others get only the click_known button.
                    boolean showDeny = AccountManager.getInstance().isMale()
                            || (localUserInfo != null && localUserInfo.certStatus != 0);

                    IdentityAuthClickListener authListener = new IdentityAuthClickListener(this);
                    CertDialogDismissListener dismissListener = new CertDialogDismissListener(this);
                    fragment.progressDialog = DensityUtils.showImageDialog(
                            fragment.getActivity(),
                            fragment.getString(R.string.identity_desc),
                            R.drawable.layer_identity_pic,
                            showDeny ? -1 : R.string.goto_identity_auth,
                            showDeny ? null : authListener,
                            showDeny ? R.string.click_known : R.string.cancel,
                            -1L,
                            dismissListener);
                }
                break;

            case R.id.btn_upgrade:
                ActivityWeb.startVipCharge(fragment.getActivity(), 9);
                break;

            case R.id.next_page:
                // Moves the gallery one page past the current item.
                int index = fragment.gridGallery.getCurrentItem() + 1;
                fragment.gridGallery.setCurrentItem(index);
                break;
            case R.id.add_yx:
                // On the account's own profile with loaded info, opens ActivityPageInfo; for
                // anyone else, sends a friend request through the fragment's dialog.
                if (fragment.userId == AccountManager.getInstance().getUserIdLong()
                        && fragment.userInfo != null) {
                    ActivityPageInfo.startFromFragment(fragment, String.valueOf(3), fragment.userInfo);
                } else {
                    fragment.yixinAddFriendDialog.sendFriendRequest(fragment.userId);
                }
                break;
            case R.id.reward_seemore:
                ActivityUserAwards.startWithUser(fragment.getActivity(),
                        fragment.userId, fragment.userInfo.sex);
                break;
            case R.id.enke_more:
                ActivityEnkeList.start(fragment.getActivity(), fragment.userId, fragment.userInfo.nick);
                break;
            case R.id.gift_more:
                ActivityGiftRecords.start(fragment.getActivity(), fragment.userId, fragment.userInfo.sex);
                break;
            default:
                break;
        }
    }
}
