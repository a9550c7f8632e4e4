/*
 * Reacts to a chosen gift by storing it on the activity and writing its name and price into the
 * activity's two text views.
 */
package com.netease.idate.chat.view;

import com.netease.date.R;
import com.netease.idate.chat.adapter.GiftSelectCallback;
import com.netease.idate.common.EngagementApp;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.AwardGiftInfo;

class GiftSelectListener implements GiftSelectCallback {

    final ActivitySkillInvite activity;
    
    GiftSelectListener(ActivitySkillInvite activity) {
        this.activity = activity;
    }
    
    @Override
    public void onGiftSelected(AwardGiftInfo gift) {
        activity.selectedGift = gift;
        String giftName = gift.getName();
        // Gifts of type 1 get a fixed resource string appended, and both labels use that longer
        // name.
        if (gift.getType() == 1) {
            giftName = giftName + EngagementApp.getInstance().getResources().getString(R.string.string_30820327);
        }
        // When isTalkable is set, VIP level 1 pays getNewVipPrice and any other level pays
        // getVipPrice; otherwise the plain price applies.
        int price = activity.isTalkable ? (AccountManager.getInstance().getVipLevel() == 1 ? gift.getNewVipPrice() : gift.getVipPrice()) : gift.getPrice();
        activity.giftNameView.setText(activity.getResources().getString(R.string.award_gift_name, giftName));
        activity.selectGiftInfoView.setText(activity.getResources().getString(R.string.skill_invite_select_gift_info, giftName, price));
    }

}
