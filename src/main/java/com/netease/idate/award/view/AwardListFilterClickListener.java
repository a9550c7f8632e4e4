/*
 * Toggles the main award list's top menu from the action bar's left button, and ignores clicks
 * while the menu is busy.
 */
package com.netease.idate.award.view;

import android.view.View;

class AwardListFilterClickListener implements View.OnClickListener {

    final AwardListFragment fragment;

    AwardListFilterClickListener(AwardListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!fragment.topMenu.isBusy()) {
            // When the menu is hidden and not yet tagged "sort", it is first filled with the
            // filter entries and the current sort position, then tagged "sort" so
            // AwardListFragment.onItemSelected accepts its choices.
            if (!fragment.topMenu.isShowing() && !"sort".equals(fragment.topMenu.getIdentify())) {
                fragment.topMenu.setItems(fragment.filterTypes, fragment.sortType);
                fragment.topMenu.setIdentify("sort");
            }
            fragment.topMenu.toggle();
        }
    }
}
