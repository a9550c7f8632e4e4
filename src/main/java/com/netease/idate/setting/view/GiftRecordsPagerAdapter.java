/*
 * Supplies GiftRecordsFragment's pager with two pages: position 0 is the received list and
 * position 1 the sent list.
 */
package com.netease.idate.setting.view;

import com.netease.idate.common.BaseFragment;

class GiftRecordsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final GiftRecordsFragment owner;

    public GiftRecordsPagerAdapter(GiftRecordsFragment giftRecordsFragment, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.owner = giftRecordsFragment;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        // Reuses the owner's cached child if there is one. Otherwise it creates the child with the
        // owner's userId and the owner as count listener, then stores it back so TabClickListener
        // can reach it. Any position other than 0 or 1 returns null.
        BaseFragment fragment = null;
        switch (position) {
            case 0:
                this.owner.receiveFragment = this.owner.receiveFragment == null ? ReceiveGiftFragment.newInstance(this.owner.userId, this.owner)
                        : this.owner.receiveFragment;
                fragment = this.owner.receiveFragment;
                break;
            case 1:
                this.owner.sendFragment = this.owner.sendFragment == null ? SendGiftFragment.newInstance(this.owner.userId, this.owner) : this.owner.sendFragment;
                fragment = this.owner.sendFragment;
                break;
        }
        return fragment;
    }
}
