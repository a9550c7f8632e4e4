/*
 * Wraps a caller-supplied list of home filters as a circle-list source and serves items by index.
 * It loads nothing itself. getSize and getTotalCount always return 0 whatever the list holds, and
 * refresh swaps in a new empty list.
 */
package com.netease.idate.home.presenter;

import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.common.model.meta.ItemBaseInfo;
import com.netease.idate.home.model.meta.HomeFiterInfo;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.ArrayList;
import java.util.List;

public class HomeFilterPresenter implements CircleListSource<HomeFiterInfo> {
    private List<List<String>> selectedFilters = new ArrayList<>();
     private List<HomeFiterInfo> filters;





    public HomeFilterPresenter(List<HomeFiterInfo> mFilters) {
        // Keeps the caller's list by reference without copying it, so the caller's later changes
        // show through.
        filters = mFilters;

    }

    @Override
    public void refresh() {
        // After refresh, getFilter throws for any index because the new list is empty.
        filters = new ArrayList<>();
    }

    @Override
    public List<HomeFiterInfo> getItems() {
        return filters;
    }

    @Override
    public int getTotalCount() {
        return 0;
    }

    @Override
    public List<RecommendActivityInfo> getRecommendedActivities() {
        return null;
    }

    public HomeFiterInfo getFilter(int i) {
        // Throws IndexOutOfBoundsException for an index out of range, and NullPointerException if
        // the constructor received null.
        return filters.get(i);
    }

    @Override public void onResult(HomeFiterInfo homeFiterInfo) {

    }

    @Override public void loadPage(int i) {

    }

    @Override public void onStart() {

    }

    @Override public void onStop() {

    }

    @Override public HomeFiterInfo getItem(int i) {
        return getFilter(i);
    }

    @Override public int getSize() {
        return 0;
    }
}
