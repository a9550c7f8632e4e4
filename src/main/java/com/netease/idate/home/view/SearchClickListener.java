/*
 * Forwards the top menu's five filter values to RecommendFragment.openSearchList in their declared
 * order. The mapping is purely positional, so each value lands on the parameter in the same
 * position.
 */
package com.netease.idate.home.view;

import com.netease.idate.common.widget.TopMenuCallback;

class SearchClickListener implements TopMenuCallback {

    final RecommendFragment owner;

    SearchClickListener(RecommendFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFilterChanged(int filterLocation,
                                int filterAge,
                                int filterMeters,
                                int filterSort,
                                int filterHasPhoto) {
        owner.openSearchList(filterLocation, filterAge, filterMeters, filterSort, filterHasPhoto);
    }
}
