/*
 * Lists blocked users with pull-to-refresh and load-more. The activity is the view for
 * BlackListPresenter: list gestures call refresh or loadMore, and row actions either open the
 * user's page or ask the presenter to remove the user. The presenter reports back through
 * showBlackList, onRequestStart and onFinish. It is started in onCreate, which also asks for the
 * first page, and stopped in onDestroy.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.profile.view.ActivityUserPage;
import com.netease.idate.setting.adapter.BlackListAdapter;
import com.netease.idate.setting.adapter.BlackListListener;
import com.netease.idate.setting.presenter.BlackListPresenter;
import com.netease.idate.setting.presenter.BlackListView;
import com.netease.service.protocol.meta.BlackListBean;

import java.util.List;

public class ActivityBlackList extends ActivityEngagementBase implements PullListView.OnLoadingListener, BlackListListener, BlackListView {

    private PullListView listView;
    private TextView emptyView;

    private BlackListAdapter adapter;

    private BlackListPresenter presenter;

    public static void start(Context c) {
        Intent i = new Intent(c, ActivityBlackList.class);
        c.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getActionBarView().setTitle(R.string.setting_black_list);
        setContentView(R.layout.activity_black_list);

        listView = (PullListView) findViewById(R.id.mPullListView);
        emptyView = (TextView) findViewById(R.id.mTextViewEmpty);

        adapter = new BlackListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(this);

        // The presenter is created only after the adapter and loading listener exist, and it is
        // started before the first refresh is requested, so results can be shown as soon as they
        // arrive.
        presenter = new BlackListPresenter(this);
        presenter.onStart();
        presenter.refresh();
    }

    @Override
    public void showBlackList(List<BlackListBean.BlackListUserInfo> users, boolean hasMore) {

        // A null or empty list shows the empty text instead; INVISIBLE keeps the list's place in
        // the layout while it is hidden.
        if (users == null || users.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.INVISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);

            adapter.setItems(users);
            adapter.notifyDataSetChanged();
        }
        // These run in both branches, so the pull-to-refresh indicator stops and the load-more
        // state updates even when no users come back.
        listView.onRefreshComplete();
        listView.setHasMore(hasMore);
    }

    @Override
    public void onRequestStart() {
        showLoadingWithMessage(EngagementApp.getInstance().getResources().getString(R.string.string_697459796));
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onError(String err) {
    }

    @Override
    public void onItemClick(BlackListBean.BlackListUserInfo user) {
        // The uid and the sex are both passed on as strings.
        ActivityUserPage.start(ActivityBlackList.this, String.valueOf(user.uid), String.valueOf(user.sex));
    }

    @Override
    public void onUnblock(BlackListBean.BlackListUserInfo user) {
        presenter.removeUser(user);
    }

    @Override
    protected void onDestroy() {
        // The presenter is stopped before the base class tears down the activity.
        presenter.onStop();
        super.onDestroy();
    }

    @Override
    public void onRefreshing() {
        presenter.refresh();
    }

    @Override
    public void onFirstLoading() {

    }

    @Override
    public void onLoadingMore() {
        presenter.loadMore();
    }
}
