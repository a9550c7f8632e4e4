/*
 * Screen that shows advanced users in a three-column pull-to-refresh grid. onCreate builds the
 * views and starts AdvancedUserPresenter, whose results come back through showUsers, showError,
 * onRequestStart and onFinish. showUsers replaces or appends adapter items and chooses the pull
 * mode, so pulling from the end stays possible only while more pages exist. showError closes the
 * screen and opens the given string as a web page.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.home.adapter.AdvancedUserAdapter;
import com.netease.idate.home.contract.AdvancedUserView;
import com.netease.idate.home.presenter.AdvancedUserPresenter;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.RecommendUserInfo;

import java.util.List;

public class ActivityAdvancedUser extends ActivityEngagementBase implements AdvancedUserView {
    private CustomActionBarView actionBarView;
    private PullToRefreshGridView pullRefreshGrid;
    private GridView gridView;

    /**
     * Used both as the grid's column count and as the divisor for the avatar width.
     */
    private final int columnCount = 3;
    private int columnWidth;
    private Context context;
    AdvancedUserAdapter adapter;
    Activity activity;

    AdvancedUserPresenter presenter;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityAdvancedUser.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        // Created before initViews so the listeners built there have a ready presenter; onStart
        // runs last so the adapter and grid exist before any result reaches showUsers.
        presenter = new AdvancedUserPresenter(this);
        setContentView(R.layout.layout_activity_advance_user);
        initViews();
        presenter.onStart();
    }

    private void initViews() {
        super.initActionBar();
        actionBarView = getActionBarView();
        actionBarView.setTitle(R.string.advanced_user);
        pullRefreshGrid = (PullToRefreshGridView) findViewById(R.id.pull_refresh_advanceuser);
        gridView = pullRefreshGrid.getRefreshableView();
        gridView.setBackgroundColor(Color.BLACK);
        gridView.setNumColumns(columnCount);
        gridView.setVerticalSpacing(DensityUtils.dpToPx(context, 2));
        gridView.setHorizontalSpacing(DensityUtils.dpToPx(context, 2));
        // Each column gets the screen width minus 4dp of spacing, split three ways; for example,
        // 1080px at 3x density gives (1080 - 12) / 3 = 356px.
        columnWidth = (getResources().getDisplayMetrics().widthPixels - DensityUtils.dpToPx(context,
                4)) / columnCount;
        adapter = new AdvancedUserAdapter(context);
        adapter.setAvatarSize(columnWidth);
        gridView.setAdapter(adapter);
        pullRefreshGrid.setOnRefreshListener(new GridPullRefreshListener(this));
        // Both pull directions start enabled until a last page narrows them.
        pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        gridView.setOnItemClickListener(new RecommendUserItemClickListener(this));
    }



    @Override
    public void showUsers(boolean refresh, List<RecommendUserInfo> recommendFeeds, boolean next) {
        if (refresh) {
            // The first page replaces all items and re-enables loading more.
            adapter.replaceItems(recommendFeeds);
            pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
        } else {
            adapter.addItems(recommendFeeds);
            if (next) {
                pullRefreshGrid.setMode(PullToRefreshBase.Mode.BOTH);
            } else {
                // On the last page only pull-to-refresh from the top remains.
                pullRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            }
        }
    }

    @Override
    public void showError(String error) {
        // The screen closes before the url opens, so going back from the page does not return to
        // this list.
        finish();
        DeepLinkRouter.openWebPage(this,error,true);
    }

    @Override
    public void onRequestStart() {
        showLoading();
    }

    @Override
    public void onFinish() {
        // Ends both the pull gesture and the loading dialog for any outcome.
        pullRefreshGrid.onRefreshComplete();
        dismissLoadingDialog();
    }

    @Override
    public void onError(String error) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
         if (presenter != null) {
             // The presenter's onStop has an empty body.
             presenter.onStop();
         }
    }

}
