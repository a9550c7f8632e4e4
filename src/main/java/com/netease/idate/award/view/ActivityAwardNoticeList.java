/*
 * Shows a pull-to-refresh list of award notices, with this activity acting as the AwardNoticeView
 * that an AwardNoticePresenter calls back into. initListView wires the adapter and loading
 * listener, creates the presenter, and only then calls startLoading. Page results arrive in
 * onList, which replaces the rows for a fresh page and appends them for an outdated one. onEmpty
 * and onError end the loading state, and the presenter is stopped in onDestroy.
 */
package com.netease.idate.award.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.award.AwardNoticeView;
import com.netease.idate.award.adapter.AwardNoticeAdapter;
import com.netease.idate.award.presenter.AwardNoticePresenter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.protocol.meta.AwardNoticeInfo;

import java.util.List;

public class ActivityAwardNoticeList extends ActivityEngagementBase implements AwardNoticeView {

    PullListView listView;

    private AwardNoticeAdapter adapter;

    AwardNoticePresenter loader;

    private CustomActionBarView titleBar;

    /**
     * Built during field initialisation, before onCreate, and handed to the list in initListView.
     */
    private PullListView.OnLoadingListener loadingListener = new AwardNoticeListRefreshListener(this);

    public static void start(Context ctx) {
        Intent intent = new Intent(ctx, ActivityAwardNoticeList.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        setContentView(R.layout.fragment_listview_layout);
        initTitleBar();
        initListView();
        initSwipeGesture();
    }

    @Override
    protected void initTitleBar() {
        titleBar = getActionBarView();
        titleBar.setTitle(R.string.notify_list);
        titleBar.setTitleAction(new AwardNoticeScrollTopListener(this));
    }

    private void initListView() {
        listView = (PullListView) findViewById(R.id.common_listview);
        listView.initLoadMore();
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        adapter = new AwardNoticeAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(loadingListener);
        // loader is assigned before startLoading so that it is already set when loading begins.
        loader = new AwardNoticePresenter(this);
        listView.startLoading();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // loader is assigned in onCreate, so it is non-null here once onCreate has completed.
        loader.onStop();
    }

    @Override
    public void onEmpty() {
        // Drops earlier rows before showing the no-content view, so stale notices do not remain
        // under it.
        adapter.clear();
        listView.showNoContent();
        listView.onLoadingComplete();
    }

    @Override
    public void onList(List<AwardNoticeInfo> datas, boolean hasMore, boolean outdated) {
        // A page that is not outdated clears the old rows first. An outdated page is appended to
        // what is shown: for example, 20 rows shown plus 20 arriving gives 40.
        if (!outdated) {
            adapter.clear();
        }
        adapter.addItems(datas);
        listView.setHasMore(hasMore);
        listView.onLoadingComplete();
    }

    @Override
    public void onRequestStart() {
        // Only shows the loading view: startLoading would ask the presenter for the first page
        // again, which calls back here.
        listView.getLoadingView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String msg) {
        // The toast carries the presenter's message; rows already in the adapter stay visible and
        // only the loading state ends.
        ToastUtil.showToast(this, msg);
        listView.onLoadingComplete();
    }
}
