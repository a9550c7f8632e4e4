/*
 * Maps a tab click to its category by the tab's view id, updates the keyboard's tip, and moves the
 * pager to that category's first page, which is the sum of all earlier categories' page counts.
 */
package com.netease.idate.gift.view;

import android.view.View;

import com.netease.idate.gift.adapter.GiftPagerAdapter;

class GiftTabClickListener implements View.OnClickListener {

    final GiftKeyboardView keyboard;

    GiftTabClickListener(GiftKeyboardView keyboard) {
        this.keyboard = keyboard;
    }

    @Override
    public void onClick(View v) {
        int checkId = v.getId();

        keyboard.updateSendTip(checkId);

        int targetPage = 0;
        for (int i = 0; i < checkId; i++) {
            targetPage += ((GiftPagerAdapter) keyboard.adapter).getPageCount(i);
        }
        keyboard.pager.setCurrentItem(targetPage);
    }

}
