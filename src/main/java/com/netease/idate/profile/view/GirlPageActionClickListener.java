/*
 * Routes clicks on the user page's action views, chosen by view id, to page actions. These actions
 * scroll to the top and then open the portrait viewer, open or return to a chat, close the
 * gift-match overlay, show the gift keyboard, add a contact or edit one's own info, and open the
 * award or dynamic lists. The listener keeps no state of its own. Every decision reads fields of
 * the shared UserPageFragment held in page, so it sees whatever the fragment has loaded at click
 * time.
 */
package com.netease.idate.profile.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.dynamic.view.ActivityDynamicList;
import com.netease.service.protocol.meta.ChatItemUserInfo;

class GirlPageActionClickListener implements View.OnClickListener {
    GirlPageActionClickListener(final UserPageFragment _page) {
        page = _page;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.profile:
                // The scroll runs first and the explorer opens 200 ms later from a posted
                // runnable, so the clicked view's on-screen rect is measured after the scroll has
                // had time to move it.
                page.userScrollView.smoothScrollTo(0, 0);
                page.userScrollView.postDelayed(new GirlPageProfileExploreRunnable(this, v), 200L);
                break;
            case R.id.chat_layout:
                // Without loaded user info no chat target can be built, so only a toast is shown
                // and the click ends here.
                if (page.userInfo == null) {
                    ToastUtil.showToast(page.getActivity(), EngagementApp.getInstance().getResources()
                            .getString(R.string.string_1940671768));
                    return;
                }
                if (page.isBlack) {
                    ToastUtil.showToastRes(page.getActivity(), R.string.block_cannot_chat_tip_man);
                } else {
                    // A page opened from a chat session finishes its host activity to go back to
                    // that session instead of starting a second one. A context that is not an
                    // Activity leaves the click with no effect.
                    if (page.fromSession) {
                        Context context = v.getContext();
                        if (context instanceof Activity) {
                            ((Activity) context).finish();
                        }
                    } else {
                        // Copies the viewed user's identity and display fields into a
                        // ChatItemUserInfo, which is all ActivitySession.start receives.
                        ChatItemUserInfo _info = new ChatItemUserInfo();
                        _info.setUid(page.userInfo.uid);
                        _info.setCrownId(page.userInfo.crownId);
                        _info.setNick(page.userInfo.nick);
                        _info.setPortraitUrl192(page.userInfo.portraitUrl192);
                        _info.setIsNew(page.userInfo.isNew);
                        _info.setSex(page.userInfo.sex);
                        ActivitySession.start(page.getActivity(), _info);
                    }
                }
                break;
            case R.id.top_margin_layout:
                // Tapping the margin above the gift panel dismisses it. The match layout slides
                // out and the background fades while all four views are set GONE right away, so
                // the animations play on views already removed from layout.
                Animation animSlideOut = AnimationUtils.loadAnimation(page.getActivity(), R.anim.slide_out_to_bottom);
                page.giftMatchLayout.startAnimation(animSlideOut);
                page.giftMatchLayout.setVisibility(View.GONE);
                page.giftKeyboardView.setVisibility(View.GONE);
                page.giftExploreView.setVisibility(View.GONE);
                Animation animAlphaOut = AnimationUtils.loadAnimation(page.getActivity(), R.anim.alpha_1_to_0);
                page.giftMatchBackground.startAnimation(animAlphaOut);
                page.giftMatchBackground.setVisibility(View.GONE);
                break;
            case R.id.gift_layout:
            case R.id.view_dynamic_sendgift:
                page.showGiftKeyboard();
                break;
            case R.id.add_yx:
                // On the user's own profile with info loaded, ActivityPageInfo opens with request
                // code 3. Otherwise the helper adds the viewed user.
                if (page.userId == page.loginUserId && page.userInfo != null) {
                    ActivityPageInfo.startForResult(page, String.valueOf(3), page.userInfo, 3);
                } else {
                    page.dynamicRequest.sendFriendRequest(page.userId);
                }
                break;
            case R.id.reward_seemore:
                // The awards screen needs the user's sex from userInfo, so the click is ignored
                // until info has loaded.
                if (page.userInfo != null) {
                    ActivityUserAwards.startWithUser(page.getActivity(), page.userId, page.userInfo.sex);
                }
                break;
            case R.id.dynamic_seemore:
                ActivityDynamicList.start(page.getActivity(), page.userId);
                break;
        }
    }

    final UserPageFragment page;
}
