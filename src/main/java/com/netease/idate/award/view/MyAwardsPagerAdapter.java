/*
 * Supplies the three pages of MyAwardsFragment, each an AwardListPageFragment built with the
 * awardType for its position.
 */
package com.netease.idate.award.view;

class MyAwardsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {

    final MyAwardsFragment fragment;

    public MyAwardsPagerAdapter(MyAwardsFragment fragment, android.support.v4.app.FragmentManager fm) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public android.support.v4.app.Fragment getItem(int position) {
        AwardListPageFragment awardListPageFragment = null;
        // The tab order is published, joined, won, while the types are 0 publish, 1 won, 2 joined,
        // so positions 1 and 2 swap types. Any other position returns null; getCount keeps
        // positions within 0 to 2.
        switch (position) {
            case 0://发布
                awardListPageFragment = AwardListPageFragment.newInstance(0);

                break;
            case 1://参与
                awardListPageFragment = AwardListPageFragment.newInstance(2);
                break;
            case 2://获奖
                awardListPageFragment = AwardListPageFragment.newInstance(1);
                break;
            default:
                break;
        }
        return awardListPageFragment;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
