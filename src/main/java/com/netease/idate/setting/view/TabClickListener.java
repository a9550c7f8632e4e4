/*
 * Handles clicks on GiftRecordsFragment's two radio tabs: each one moves the pager to its page and
 * scrolls that page's list back to the top.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;

class TabClickListener implements View.OnClickListener {
    final GiftRecordsFragment owner;

    TabClickListener(GiftRecordsFragment tHIS) {
        owner = tHIS;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.gift_record_tab_rec:
                this.owner.viewPager.setCurrentItem(0);
                // The child fragment stays null until the pager adapter first creates it, and the
                // scroll is skipped until then.
                if (this.owner.receiveFragment != null)
                    this.owner.receiveFragment.scrollToTop();
                break;
            case R.id.gift_record_tab_snd:
                this.owner.viewPager.setCurrentItem(1);
                if (this.owner.sendFragment != null)
                    this.owner.sendFragment.scrollToTop();
                break;
        }
    }
}
