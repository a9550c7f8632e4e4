/*
 * Selects a home tab and then a sub-tab inside it, taking the wanted sub-tab from
 * ActivityHome.selectedSubTab. An index missing from HomeFragment.ALL_TAB_INDEXES falls back to
 * tab 0. Tab 0 accepts sub-tabs listed in SHORT_TAB_INDEXES and tab 2 those in ALT_TAB_INDEXES,
 * each falling back to its list's first entry. Other tabs get no sub-tab, and a tab whose fragment
 * is not of the expected type is skipped.
 */
package com.netease.idate.home.view;

class HomeTabSelectRunnable implements Runnable {

    final ActivityHome home;

    final int index;

    HomeTabSelectRunnable(ActivityHome home, int index) {
        this.home = home;
        this.index = index;
    }

    @Override
    public void run() {
        int tabIndex = HomeFragment.ALL_TAB_INDEXES.contains(index) ? index : 0;
        home.homeFragment.selectTab(tabIndex);
        final android.support.v4.app.Fragment tabFragment = home.homeFragment.getTabFragment(tabIndex);
        final int currentIndex = home.selectedSubTab;
        switch (tabIndex) {
            case 0:
                if (tabFragment instanceof HomeIndexFragment) {
                    int subIndex = HomeFragment.SHORT_TAB_INDEXES.contains(currentIndex) ?
                            currentIndex : HomeFragment.SHORT_TAB_INDEXES.get(0);
                    ((HomeIndexFragment) tabFragment).selectTab(subIndex);
                }
                break;
            case 2: {
                if (tabFragment instanceof CircleHomeFragment) {
                    int subIndex = HomeFragment.ALT_TAB_INDEXES.contains(currentIndex) ?
                            currentIndex : HomeFragment.ALT_TAB_INDEXES.get(0);
                    ((CircleHomeFragment) tabFragment).selectTab(subIndex);
                }
            }
            break;
            default:
                break;
        }
    }
}
