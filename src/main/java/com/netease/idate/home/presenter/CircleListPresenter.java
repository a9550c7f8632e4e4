/*
 * Holds the circle list for a CircleView and serves it by index and count. loadTopics asks the API
 * for one page of circles, and CircleTopicCallback fills circles and updates the view. Most
 * list-source hooks here have empty bodies, and getRecommendedActivities returns null.
 */
package com.netease.idate.home.presenter;

import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.model.meta.ItemBaseInfo;
import com.netease.idate.home.contract.CircleListView;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleListPresenter implements CircleListView {
    /**
     * Shared with CircleTopicCallback, which clears it for the first page and appends later pages.
     */
    List<CircleInfo> circles = new ArrayList<>();

    CircleView view;

    public CircleListPresenter(CircleView view) {
        this.view = view;
    }

    public void loadTopics(String userId, int page) {
        IdateApi.getInstance().searchCircle(userId, page, new CircleTopicCallback(this, page));
    }

    @Override
    public void refresh() {

    }

    @Override
    public List<CircleInfo> getItems() {
        // Callers get a read-only view of the live list, so only the callback changes its
        // contents.
        return circles != null ? Collections.unmodifiableList(circles) : null;
    }

    @Override
    public void onResult(CircleInfo circleInfo) {

    }

    @Override
    public CircleInfo getItem(int position) {
        return getCircle(position);
    }


    public CircleInfo getCircle(int i) {
        // Throws IndexOutOfBoundsException when i is outside 0 to getSize() - 1.
        return getItems().get(i);
    }

    @Override
    public void loadPage(int page) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public List<RecommendActivityInfo> getRecommendedActivities() {
        return null;
    }

    @Override
    public int getTotalCount() {
        // Reports how many circles are loaded, not a server-side total.
        return getSize();
    }

    @Override
    public int getSize() {
        return circles != null ? circles.size() : 0;
    }

}
