/*
 * Builds the flat list for the circle recommendation screen from one server response. `refresh`
 * starts the request, and `RecommendCallback` clears `items`, stores the response and calls
 * `buildItems`. Callers read the list, the banner activities and counts through read-only views.
 * `loadPage` and `onCircleSelected` have empty bodies here.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.idate.common.model.meta.ItemBaseInfo;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleRecommendModel implements CircleListSource {
    /**
     * Filled only by `buildItems`; `RecommendCallback` clears it before each rebuild.
     */
    protected List<CircleInfo> items = new ArrayList<>();
    CircleView view;
    CircleRecommandInfo recommendInfo;
    private int recommendCount;
    private List<RecommendActivityInfo> activities;

    public CircleRecommendModel(CircleView view) {
        this.view = view;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void refresh() {
        IdateApi.getInstance().getCircleRecommend(new RecommendCallback(this));
    }

    final void buildItems() {
        // Does not clear `items`, so it relies on the caller having cleared it. A banner adds only
        // a title row, because the activities are exposed separately. Example: 2 banners, 3
        // recommended and no new circles give 5 items: two titles followed by the three
        // recommended circles. With nothing in any section the view gets an error with a null
        // message; otherwise refreshing stops.
        if (recommendInfo == null) return;
        recommendCount = recommendInfo.getReclist() != null ? recommendInfo.getReclist().size() : 0;
        activities = recommendInfo.getBanner();
        CircleInfo title;
        if (activities != null && activities.size() > 0) {
            title = CircleInfo.createTitleInfo(8);
            items.add(title);
        }
        if (recommendInfo.getReclist() != null && recommendInfo.getReclist().size() > 0) {
            title = CircleInfo.createTitleInfo(3);
            items.add(title);
            items.addAll(recommendInfo.getReclist());
        }
        if (recommendInfo.getNewlist() != null && recommendInfo.getNewlist().size() > 0) {
            title = CircleInfo.createTitleInfo(2);
            items.add(title);
            items.addAll(recommendInfo.getNewlist());
        }
        if (view != null) {
            if (items.size() == 0) {
                view.onError(null);
            } else {
                view.setRefreshing(false);
            }
        }
    }

    @Override
    public List<CircleInfo> getItems() {
        return items != null ? Collections.unmodifiableList(items) : null;
    }

    public CircleInfo getCircleItem(int index) {
        // An index past the end is clamped to the last item, so with 5 items index 9 returns item
        // 4. The list must not be empty, because then `get` throws `IndexOutOfBoundsException`.
        if (items == null) return null;
        int maxPos = items.size() - 1;
        int pos = index > maxPos ? maxPos : index;
        return Collections.unmodifiableList(items).get(pos);
    }

    @Override
    public ItemBaseInfo getItem(int index) {
        return getCircleItem(index);
    }

    @Override
    public void loadPage(int page) {

    }

    @Override
    public int getTotalCount() {
        // The count of recommended circles plus one, for example 4 circles give 5. It is 0 + 1
        // before any response.
        return recommendCount + 1;
    }

    @Override
    public int getSize() {
        return items != null ? items.size() : 0;
    }

    @Override
    public List<RecommendActivityInfo> getRecommendedActivities() {
        return activities != null ? Collections.unmodifiableList(activities) : null;
    }


    @Override
    public void onResult(Object object) {
        // Expects a `CircleInfo`; any other type throws `ClassCastException`.
        onCircleSelected((CircleInfo) object);
    }

    public void onCircleSelected(CircleInfo info) {

    }
}
