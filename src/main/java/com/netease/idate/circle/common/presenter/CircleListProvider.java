/*
 * Keeps a list of CircleInfo entries behind the CircleDataListView methods and reports to a
 * CircleView. loadTopics asks IdateApi for a page of circle topics and hands the reply to a
 * TopicLoadCallback. That callback writes straight into this object's circleList, totalCount and
 * listView fields. A page index below 2 replaces the list and higher indexes append. The view then
 * gets either an error or a refreshing flag telling whether more items remain.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleDataListView;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.model.meta.ItemBaseInfo;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class CircleListProvider implements CircleDataListView {

    /**
     * Shared with TopicLoadCallback, which clears and fills it directly; getItems hands out a
     * read-only view of it.
     */
    List<CircleInfo> circleList = new ArrayList<CircleInfo>();

    CircleView listView;
    /**
     * Server total, written by TopicLoadCallback only when a page leaves the list non-empty and a
     * view is attached; read through getServerTotalCount.
     */
    int totalCount;

    @Override
    public ItemBaseInfo getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public void onResult(Object item) {
        setItem((CircleInfo) item);
    }

    public void setItem(CircleInfo item) {
    }


    public CircleListProvider(CircleView view) {
        this.listView = view;
    }

    @Override
    public void refresh() {
    }

    @Override
    public void loadPage(int pageIndex) {
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public List<CircleInfo> getItems() {
        return circleList != null ? Collections.unmodifiableList(circleList) : null;
    }

    @Override
    public int getTotalCount() {
        // This is the loaded item count, not the server total. The server total comes from
        // getServerTotalCount.
        return getSize();
    }

    @Override
    public int getSize() {
        return circleList != null ? circleList.size() : 0;
    }

    @Override
    public List<RecommendActivityInfo> getRecommendedActivities() {
        return null;
    }

    /**
     * Reads through the read-only view, so any pos outside 0..size-1 throws
     * IndexOutOfBoundsException.
     */
    public CircleInfo getItemAt(int pos) {
        return getItems().get(pos);
    }

    /**
     * type 1 to 4 becomes request index 0 to 3 through toTabIndex, and any other type sends -1.
     * The same index travels to the callback as the page index that decides clear or append.
     */
    public synchronized void loadTopics(int type, int count, final int index) {
        IdateApi.getInstance().getCircleTopics(toTabIndex(type), count, index, new TopicLoadCallback(this, index));
    }

    /**
     * A pageIndex of 0 or 1 clears first. For example, page 1 with 5 topics leaves 5 entries, and
     * page 2 with 5 more leaves 10. After the merge, an empty list reports onError(null).
     * Otherwise setRefreshing gets true while totalCount exceeds the size, e.g. total 12 against
     * 10 loaded.
     */
    private void applyResult(List<CircleInfo> topicList, int totalCount, int pageIndex) {
        if (pageIndex < 2) {
            circleList.clear();
        }

        circleList.addAll(topicList);

        if (listView != null) {
            if (circleList.size() == 0) {
                this.listView.onError(null);
            } else {
                listView.setRefreshing(totalCount > circleList.size());
            }
        }
    }

    public void refreshList(int pageIndex) {
        // Passes a copy because applyResult clears circleList at page 0 before adding the given
        // list. Passing circleList itself would add from the just-cleared list and leave it empty.
        applyResult(new ArrayList<CircleInfo>(circleList), getServerTotalCount(), 0);
    }

    public int getServerTotalCount() {
        return totalCount;
    }

    // Maps the tab type (1..4) to the request index (0..3), -1 if unknown
    private int toTabIndex(int tab) {
        int index = -1;
        switch (tab) {
            case 1:
                index = 0;
                break;
            case 2:
                index = 1;
                break;
            case 3:
                index = 2;
                break;
            case 4:
                index = 3;
                break;
        }
        return index;
    }

}
