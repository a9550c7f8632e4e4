/*
 * Loads pages of a circle's followers and hands them to a CircleFollowerView. reload restarts at
 * page 1, and loadMore asks for the next page while the loaded count is below the total. Each
 * request gets a FollowerPageCallback that calls onPageLoaded with its own page number. Page 1
 * replaces the stored info and later pages append their rows to it. The query type, and with it
 * the API call and the title, depends only on whether time is positive.
 */
package com.netease.idate.circle.follower;

import android.content.res.Resources;

import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.module.CircleFollowerInfo;
import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.common.EngagementApp;

import java.util.ArrayList;

class CircleFollowerPresenter implements CircleFollowerDataSource {
    CircleFollowerView view;
    /**
     * Set in onStart and cleared in onStop; FollowerPageCallback returns it from isAlive.
     */
    boolean attached = false;
    private CircleFollowInfo followInfo; // 两种列表接口格式相同
    /**
     * Highest page requested so far. It starts at 1, is reset by setCircleId and reload, and steps
     * back when a later page fails.
     */
    private int page = 1;
    private long circleId;
    /**
     * A positive time selects query type 1; zero or a negative time selects type 2.
     */
    private long time;

    CircleFollowerPresenter(CircleFollowerView view) {
        this.view = CircleCreateHelper.checkNotNull(view);
    }

    @Override
    public void onStart() {
        attached = true;
    }

    @Override
    public void onStop() {
        attached = false;
    }

    @Override
    public void setCircleId(long circleId) {
        this.circleId = circleId;
        this.page = 1;
    }

    @Override
    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void reload() {
        // The title is refreshed right away, before any response, using whatever info is currently
        // stored.
        page = 1;
        requestPage(this.circleId, page, time);
        updateTitle();
    }

    @Override
    public void loadMore() {
        if (hasMore()) {
            // page is bumped before the request and hasMore is unchanged until a response arrives,
            // so two quick calls ask for two successive pages.
            page++;
            requestPage(circleId, page, time);
        }
    }

    private void requestPage(long circleId, int page, long time) {
        // Only the first page shows the view's loading indicator, and only a page-1 response
        // dismisses it in onPageLoaded.
        if (page == 1) {
            view.onRequestStart();
        }
        FollowerPageCallback callback = new FollowerPageCallback(this, page);
        int type = getQueryType();
        switch (type) {
            case 1:
                IdateApi.getInstance().getCircleFollow(circleId, page, time, callback);
                break;
            case 2:
            default:
                IdateApi.getInstance().getCircleFollowers(circleId, page, callback);
                break;
        }
    }

    void onPageLoaded(CircleFollowInfo info, int page, boolean empty) {
        // A page-1 result replaces the stored info even when it is null after an error, which
        // drops any earlier rows.
        if (page == 1) {
            view.onFinish();
            this.followInfo = info;
        }
        // With no stored info, an empty one with an empty list is created so the count and display
        // steps below have an object to read.
        if (this.followInfo == null) {
            this.followInfo = new CircleFollowInfo();
            this.followInfo.setList(new ArrayList<CircleFollowerInfo>(0));
        }
        // A failed later page rolls page back only if no newer page was requested since. Example:
        // page 3 fails while page is 3, so page becomes 2 and the next loadMore asks for 3 again.
        if (page > 1 && info == null && this.page == page) {
            this.page = page - 1;
        }
        // Later pages refresh the count and total and append their rows; the new total then drives
        // hasMore.
        if (page > 1 && info != null) {
            followInfo.setCount(info.getCount());
            followInfo.setTotalCount(info.getTotalCount());
            if (info.getList() != null) {
                followInfo.getList().addAll(info.getList());
            }
        }
        // The list is shown when rows exist or when the caller passes empty as true; otherwise
        // showEmpty runs.
        if (!followInfo.getList().isEmpty() || empty) {
            view.showData(this);
        } else {
            view.showEmpty();
        }
        updateTitle();
    }

    @Override
    public boolean hasMore() {
        // Example: 20 rows loaded with a total of 45 gives true, and 45 of 45 gives false.
        return followInfo != null && followInfo.getList() != null && followInfo.getList().size() < followInfo.getTotalCount();
    }

    @Override
    public CircleFollowerInfo getFollower(int position) {
        // Out-of-range positions or missing data return a new empty CircleFollowerInfo rather than
        // null.
        return followInfo != null && followInfo.getList() != null && position >= 0 && position < followInfo.getList().size() ? followInfo.getList().get(position) : new CircleFollowerInfo();
    }

    @Override
    public int getCount() {
        return followInfo != null && followInfo.getList() != null ? followInfo.getList().size() : 0;
    }

    @Override
    public int getQueryType() {
        return time > 0 ? 1 : 2;
    }

    private void updateTitle() {
        Resources res = EngagementApp.getInstance().getResources();
        int type = getQueryType();
        String title;
        switch (type) {
            case 1:
                title = res.getString(R.string.text_circle_followers_title);
                view.setTitle(title);
                break;
            case 2:
            default:
                // Type 2 titles put the total in parentheses, so a total of 12 gives "(12)". With
                // no info yet, the count part is blank.
                String count = followInfo == null ? "" : "(" + followInfo.getTotalCount() + ")";
                title = res.getString(R.string.text_circle_followers_list_formatter, count);
                view.setTitle(title);
                break;
        }
    }
}
