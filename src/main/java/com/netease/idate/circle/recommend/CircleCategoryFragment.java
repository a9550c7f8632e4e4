/*
 * Lazily loaded tab that lists circle topic categories through a TopicPresenter and a
 * TopicAdapter; tapping a category opens TopicIndexFragment for that type. onAttach creates the
 * presenter and hands it to the adapter as its provider, onActivityCreated binds the list, and
 * data is first requested when the tab becomes visible. Pull-to-refresh and first loading both
 * call onFirstVisible again. scrollToTop posts a scroll to the first row that also starts a
 * refresh.
 */
package com.netease.idate.circle.recommend;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.create.topic.TopicAdapter;
import com.netease.idate.circle.create.topic.TopicDataSource;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.circle.create.topic.TopicPresenter;
import com.netease.idate.circle.create.topic.TopicView;
import com.netease.idate.common.LazyLoadFragment;
import com.netease.idate.home.view.ScrollableTab;
import com.netease.service.stat.SearchEventLogger;

public class CircleCategoryFragment extends LazyLoadFragment implements TopicView, ScrollableTab {

    /**
     * Pull-to-refresh list found in onCreateView; the runnables in this package also read it.
     */
    protected PullListView listView;
    /**
     * Adapter that draws the topics, reading its rows from the presenter.
     */
    protected TopicAdapter listAdapter;
    /**
     * Loads topics and calls back into this fragment as its TopicView; onDestroy clears it.
     */
    protected TopicDataSource presenter;

    public static CircleCategoryFragment newInstance() {
        Bundle args = new Bundle();
        CircleCategoryFragment fragment = new CircleCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The presenter and adapter are built before any view exists, so the list can be bound as
        // soon as it is found.
        presenter = new TopicPresenter(this);
        listAdapter = new TopicAdapter();
        listAdapter.setProvider(presenter);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_circle_classcify, container, false);
        initListView(inflate);
        return inflate;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Bound here, after onCreateView has found the list view.
        listView.setAdapter(listAdapter);
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Every call asks the presenter for data again; the pull listener reuses this method for
        // reloads.
        presenter.loadData();
    }

    private void initListView(View inflate) {
        listView = (PullListView) inflate.findViewById(R.id.mPullListView);
        // Routes pull refresh and first loading back to onFirstVisible.
        listView.setOnLoadingListener(new ListRefreshListener(this));
    }

    @Override
    public void onRequestStart() {
    }

    @Override
    public void showTopics(TopicDataSource dataSource) {
        // Redraws from the presenter's data, then ends the list's loading indicator.
        listAdapter.notifyDataSetChanged();
        listView.onLoadingComplete();
        listView.onLoadingComplete();
    }

    @Override
    public void showError() {
        // Ends loading, then shows the no-content state.
        listView.onLoadingComplete();
        listView.onLoadingComplete();
        listView.showNoContent();
    }

    @Override
    public void onTopicChosen(TopicInfo info) {
        // The logged label ends with the topic's type number.
        SearchEventLogger.log("circle,category,type" + info.getType());
        // Opens TopicIndexFragment, passing the topic's title and type.
        ActivityLauncher.openCircleTopic(TopicIndexFragment.class.getName(), info.getTitle(), info.getType(), getContext());
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onError(String message) {
        // Ends loading, then shows the load-error state; the message is not shown.
        listView.onLoadingComplete();
        listView.onLoadingComplete();
        listView.showLoadError();
    }

    @Override
    public void onDestroy() {
        // Presenter is stopped and its reference cleared before the base class is torn down.
        presenter.onStop();
        // Cleared after stopping, so later calls on this fragment no longer reach the presenter.
        presenter = null;
        super.onDestroy();
    }

    /**
     * Selecting or leaving this page needs no work here.
     */
    @Override
    public void onPageSelected() {

    }

    @Override
    public boolean isAtTop() {
        // Always reports that the list is not at its top.
        return false;
    }

    @Override
    public void onPageUnselected() {

    }

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void scrollToTop() {
        scrollListToTop();
    }

    private void scrollListToTop() {
        if (listView != null) {
            // Posted to the list view, so the scroll runs on its next turn of the main thread;
            // nothing happens before the view exists.
            listView.post(new ScrollToTopRunnable(this));
        }
    }
}
