/*
 * Checks the receive tab when the gift pager lands on page 0 and the send tab on page 1, so
 * GiftRecordsFragment's radio tabs follow swipes.
 */
package com.netease.idate.setting.view;

class PageSelectListener extends android.support.v4.view.ViewPager.SimpleOnPageChangeListener {
    final GiftRecordsFragment owner;

    PageSelectListener(GiftRecordsFragment tHIS) {
        owner = tHIS;
    }

    @Override
    public void onPageSelected(int position) {
        switch (position) {
            case 0:
                this.owner.receiveTab.setChecked(true);
                break;
            case 1:
                this.owner.sendTab.setChecked(true);
                break;
        }
    }

}
