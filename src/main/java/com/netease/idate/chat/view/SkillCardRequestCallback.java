/*
 * Handles the skill card gift list response: it hides the loading bar, shows the gift pager and,
 * on the first usable response, stores the skill list and installs a SkillCardPagerAdapter. On
 * failure, the activity shows the message and closes.
 */
package com.netease.idate.chat.view;

import android.view.View;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.adapter.SkillCardPagerAdapter;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.ChatSkillInfo;
import com.netease.service.protocol.meta.SkillCardGiftList;
import com.netease.strings.StringTable;

class SkillCardRequestCallback extends CheckedCallback<SkillCardGiftList> {

    final ActivitySkillInvite activity;
    
    SkillCardRequestCallback(ActivitySkillInvite activity) {
       this.activity = activity;
    }
    
    @Override
    protected void onValidData(int code, String msg, SkillCardGiftList data) {
        onGiftListLoaded(code, msg, data);
    }

    @Override
    protected String getErrorMessage() {
        // The error text comes from a fixed string-table key, for the base class to use.
        return StringTable.get(-58880);
    }
    
    protected void onGiftListLoaded(int code, String msg, SkillCardGiftList gifts) {
        activity.loadingBar.setVisibility(View.GONE);
        activity.giftPager.setVisibility(View.VISIBLE);
        // Later responses, and ones without a gift list, only swap the loading bar for the pager;
        // skillList is set nowhere else here.
        if (activity.giftPagerAdapter == null && gifts != null && gifts.getList() != null) {
            activity.skillList = gifts.getChatSkills();
            activity.giftPagerAdapter = new SkillCardPagerAdapter(activity, gifts.getList(), activity.chatListener);
            activity.giftPager.setAdapter(activity.giftPagerAdapter);
            // The page indicator appears only with two or more pages, and then it starts at the
            // first page.
            if (activity.giftPagerAdapter.getCount() > 1) {
                activity.giftIndicator.setVisibility(View.VISIBLE);
                activity.giftIndicator.setCount(activity.giftPagerAdapter.getCount());
                activity.giftIndicator.setCurrentItem(0);
            } else {
                activity.giftIndicator.setVisibility(View.GONE);
            }
        }
        for (ChatSkillInfo skill : activity.skillList) {
            if (skill.getId() == activity.skillId) {
                break;
            }
        }
    }

    @Override
    protected void onError(int code, String msg) {
        // Errors end the screen: the toast shows the server message and the activity finishes.
        activity.loadingBar.setVisibility(View.INVISIBLE);
        ToastUtil.showToast(activity, msg);
        activity.finish();
    }

}
