/*
 * Shows a pull-to-refresh circle list filled by a CircleRecommendModel. The presenter and its
 * adapter are made in onAttach and the list view in onCreateView, and onActivityCreated joins the
 * two, so that lifecycle order is required. Loading starts when LazyLoadFragment reports first
 * visibility or when the list asks to refresh, and load-more goes to the reloadData hook. The
 * CircleView callbacks take the list out of its loading state.
 */
package com.netease.idate.circle.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.adapter.BaseItemAdapter;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.presenter.CircleRecommendModel;
import com.netease.idate.common.LazyLoadFragment;
import com.netease.idate.home.view.ScrollableTab;

public class RecommendFragment extends LazyLoadFragment implements CircleView, ScrollableTab {
    protected View rootView;
    protected PullListView listView;
    protected BaseItemAdapter adapter;
    protected CircleListSource presenter;

    public static RecommendFragment newInstance() {
        Bundle args = new Bundle();
        RecommendFragment fragment = new RecommendFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initPresenter();
    }

    /**
     * Protected so a subclass can use another source; an override must also build adapter, which
     * is bound to the presenter given here.
     */
    protected void initPresenter() {
        presenter = new CircleRecommendModel(this);
        adapter = new BaseItemAdapter<>(getContext(), presenter);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // adapter exists from onAttach and listView from onCreateView, both earlier in the
        // fragment lifecycle.
        listView.setAdapter(adapter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_circle_recommand, null);
        initListView();
        return rootView;
    }

    private void initListView() {
        listView = (PullListView) rootView.findViewById(R.id.home_circle_recommand_list);
        listView.init();
        listView.setOnLoadingListener(new RecommendLoadListener(this));
    }

    /**
     * Receives load-more from RecommendLoadListener; empty here, so reaching the end of the list
     * requests nothing more.
     */
    protected void reloadData() {

    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        presenter.refresh();
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        // hasMore is not used here; the list only leaves its loading state and redraws.
        listView.stopLoading();
        listView.onLoadingComplete();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message, boolean refresh) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onRefresh() {
        listView.stopLoading();
        listView.onLoadingComplete();
        listView.showContent();
    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String err) {
        listView.stopLoading();
        listView.onLoadingComplete();
        // The empty view shows only when the presenter holds no items, either null or size 0;
        // otherwise loaded rows stay, and no error text is shown.
        if (presenter.getItems() == null || presenter.getItems().size() == 0) {
            listView.showNoContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void onPageSelected() {

    }

    @Override
    public boolean isAtTop() {
        return false;
    }

    @Override
    public void onPageUnselected() {

    }

    @Override
    public void scrollToTop() {
        scrollListToTop();
    }

    private void scrollListToTop() {
        if (listView != null) {
            // Skipped before onCreateView assigns listView; the task runs later on the UI thread
            // through the view's message queue.
            listView.post(new RecommendScrollTask(this));
        }
    }

}
