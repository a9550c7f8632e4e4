/*
 * Drives the "my circles" list. A request callback stores the server's CircleAttentionInfo in this
 * presenter, then bindAttentionInfo flattens it into circleList with optional title rows. loadPage
 * appends pages of created circles through appendCreated, and hasMoreCreated compares the loaded
 * and total counts to tell the view whether more remain. The presenter registers with the default
 * EventBus when built and unregisters in onStop. Circle list and follow-state events make the view
 * reload.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.module.CircleAttention;
import com.netease.idate.circle.common.module.CircleAttentionInfo;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.common.model.meta.ItemBaseInfo;
import com.netease.idate.model.CircleFollowStateEvent;
import com.netease.idate.model.CircleListChangeEvent;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleListPresenter implements CircleListSource {

    /**
     * Followed-circle count returned by getTotalCount; the load callbacks set it.
     */
    protected int followCount;
    /**
     * Number of created circles loaded so far; bindAttentionInfo sets it and appendCreated adds to
     * it.
     */
    protected int myCreatedCount;
    /**
     * Server total of created circles, copied from each response by the load callbacks.
     */
    protected int myCreatedTotal;
    /**
     * Latest response. bindAttentionInfo and hasMoreCreated read it, and every load callback
     * overwrites it.
     */
    protected CircleAttentionInfo attentionInfo;
    /**
     * Target of all UI callbacks; most calls check it for null first.
     */
    protected CircleView view;
    /**
     * Flat rows shown by the list: title rows and circles in one sequence. It is null until the
     * first bind.
     */
    protected List<CircleInfo> circleList;

    @Override
    public ItemBaseInfo getItem(int index) {
        return getCircleAt(index);
    }

    @Override
    public void onResult(Object item) {
        // Items passed here must be CircleInfo, or the cast throws ClassCastException.
        onCircleChanged((CircleInfo) item);
    }

    @Override
    public List<RecommendActivityInfo> getRecommendedActivities() {
        // This list has no recommended activities, so callers get null rather than an empty list.
        return null;
    }

    public CircleListPresenter(CircleView view) {
        this.view = view;
        // Registers only once; onStop() unregisters, so every presenter must be released when
        // done.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStart() {
        // Starting the presenter triggers a fresh load.
        refresh();
    }

    /**
     * Builds a new list each time rather than editing the old one. Example: with 3 followed and 2
     * created circles and needTitle true, the rows are title 0, 3 circles, title 1 and 2 circles,
     * 7 in all, and myCreatedCount becomes 2.
     */
    protected void bindAttentionInfo(CircleAttentionInfo attentionInfo, boolean needTitle) {
        List<CircleInfo> list = new ArrayList<>();
        // title type 0 heads the followed circles, type 1 the circles created by the user
        if (attentionInfo.getFollowList() != null && attentionInfo.getFollowList().size() > 0) {
            if (needTitle) {
                CircleInfo followTitle = CircleInfo.createTitleInfo(0);
                followTitle.setFollowerCount(attentionInfo.getFollowListTotalCount());
                list.add(followTitle);
            }
            list.addAll(attentionInfo.getFollowList());
        }
        if (attentionInfo.getMyCreatedList() != null && attentionInfo.getMyCreatedList().size() > 0) {
            CircleInfo followTitle = CircleInfo.createTitleInfo(1);
            list.add(followTitle);
            list.addAll(attentionInfo.getMyCreatedList());
        }
        // Reads the field rather than the parameter; every caller passes the field itself, so the
        // two are the same object.
        if (this.attentionInfo.getMyCreatedList() != null) {
            myCreatedCount = this.attentionInfo.getMyCreatedList().size();
        }
        circleList = list;
        // An empty result asks the view to refresh instead of setting the refreshing flag.
        if (list.size() == 0) {
            if (view != null) {
                view.onRefresh();
            }
        } else {
            view.setRefreshing(hasMoreCreated());
        }
        if (view != null) {
            // Passes the latest friends-dynamic portrait together with the flag for hiding its
            // portal.
            view.showMessage(this.attentionInfo.getLatestFriendsDynamicPortrait(), this.attentionInfo.isHideFriendsDynamicPortal());
        }
    }

    protected boolean hasMoreCreated() {
        // Example: a total of 12 with 10 created circles loaded gives true; after 2 more are
        // appended it gives false.
        return attentionInfo.getMyCreatedListTotalCount() > myCreatedCount;
    }

    @Override
    public void onStop() {
        // Pairs with the registration in the constructor; until this runs, the bus keeps a
        // reference to the presenter.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refresh() {
        // Loads followed and created circles in one request; FollowLoadCallback binds them with
        // title rows.
        IdateApi.getInstance().getMyCircleAttention(new FollowLoadCallback(this));
    }

    @Override
    public List<CircleInfo> getItems() {
        // Read-only wrapper over the current list, or null before the first bind.
        return circleList != null ? Collections.unmodifiableList(circleList) : null;
    }

    /**
     * Needs a loaded list, because getItems returns null before the first bind. The index counts
     * title rows too.
     */
    public CircleInfo getCircleAt(int index) {
        return getItems().get(index);
    }

    @Override
    public void loadPage(int page) {
        // Fetches a further page of created circles; CreatedLoadCallback appends it.
        IdateApi.getInstance().getMyCreatedCircles(page, new CreatedLoadCallback(this));
    }

    protected void appendCreated(CircleAttentionInfo info) {
        List<CircleAttention> infoList = info.getMyCreatedList();
        // A page with no created list clears the refreshing flag.
        if (infoList == null) {
            view.setRefreshing(false);
        } else {
            // Rows and the count change only after a first bind has built circleList; before that
            // the page is dropped.
            if (circleList != null) {
                circleList.addAll(infoList);
                myCreatedCount += infoList.size();
            }
            view.setRefreshing(hasMoreCreated());
        }
    }

    /**
     * Hook for subclasses; it does nothing here.
     */
    public void onCircleChanged(CircleInfo info) {

    }

    @Override
    public int getTotalCount() {
        // Reports followCount, not the number of rows, so title rows and created rows are left
        // out.
        return followCount;
    }

    @Override
    public int getSize() {
        // Row count including title rows; 0 before the first bind.
        return circleList != null ? circleList.size() : 0;
    }

    /**
     * Delivered on the main thread; the view reloads through onFirstVisible.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleListChangeEvent event) {
        view.onFirstVisible();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CircleFollowStateEvent event) {
        view.onFirstVisible();
    }
}
