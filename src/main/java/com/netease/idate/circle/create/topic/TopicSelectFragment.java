/*
 * Shows a full-screen topic list, loaded through a TopicPresenter that is created with the view
 * and dropped in onDestroy. The presenter drives the loading dialog, list and error views through
 * the TopicView methods. Each of those methods does nothing once the fragment is not added. A
 * chosen topic goes to the host context when that context implements TopicSelectListener.
 */
package com.netease.idate.circle.create.topic;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class TopicSelectFragment extends BaseFragment implements TopicView {

    public static TopicSelectFragment newInstance() {
        return new TopicSelectFragment();
    }

    private TopicSelectListener listener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that is not a TopicSelectListener leaves listener null, and chosen topics then go
        // nowhere.
        if (context != null && context instanceof TopicSelectListener) {
            this.listener = (TopicSelectListener) context;
        }
    }

    private TopicAdapter adapter;
    private View errorView;
    private PullListView listView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_circle_topic_select, container, false);
        // The root consumes every touch that reaches it, so taps on its empty areas end there.
        view.setOnTouchListener(new FragmentTouchBlocker(this));
        initViews(view);
        // The views are set up before loading starts, because the presenter's callbacks use the
        // adapter, the list and the error view.
        this.presenter = new TopicPresenter(this);
        this.presenter.onStart();
        this.presenter.loadData();
        return view;
    }

    private void initViews(View view) {
        CustomActionBarView actionBarView = (CustomActionBarView) view.findViewById(R.id.mCustomActionBarView);
        actionBarView.setLeftButtonTextAction(getString(R.string.cancel), new CancelClickListener(this));

        this.errorView = view.findViewById(R.id.mViewNetError);
        // Both the error view and the list start hidden, so only the loading dialog shows until
        // the first answer.
        this.errorView.setVisibility(View.GONE);

        this.listView = (PullListView) view.findViewById(R.id.mPullListView);
        this.listView.setVisibility(View.GONE);

        // Rows report the holder's adapter position through their own listener, so this header
        // does not shift which topic is selected.
        View headerView = LayoutInflater.from(getContext()).inflate(R.layout.view_circle_create_topic_header, null);
        headerView.setClickable(false);
        this.listView.getRefreshableView().addHeaderView(headerView);

        this.adapter = new TopicAdapter();
        this.listView.setAdapter(this.adapter);
    }

    TopicDataSource presenter;

    @Override
    public void onDestroy() {
        this.presenter.onStop();
        this.presenter = null;
        super.onDestroy();
    }

    @Override
    public void showTopics(TopicDataSource provider) {
        // An answer arriving after the fragment is no longer added is ignored, so no view is
        // touched.
        if (!isAdded()) {
            return;
        }
        this.adapter.setProvider(provider);
        this.adapter.notifyDataSetChanged();
        this.listView.setVisibility(View.VISIBLE);
        this.errorView.setVisibility(View.GONE);
    }

    @Override
    public void showError() {
        if (!isAdded()) {
            return;
        }
        this.listView.setVisibility(View.GONE);
        this.errorView.setVisibility(View.VISIBLE);
        // Each error state sets a fresh retry listener; a click reloads through the presenter and
        // shows loading again.
        this.errorView.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void onTopicChosen(TopicInfo topicInfo) {
        if (!isAdded()) {
            return;
        }
        if (this.listener != null) {
            this.listener.onTopicSelected(topicInfo);

        }
    }

    @Override
    public void onDetach() {
        // Clearing the listener on detach keeps a later choice from reaching the old host.
        this.listener = null;
        super.onDetach();
    }

    @Override
    public void onRequestStart() {
        if (isAdded()) {
            super.showLoadingMessage(getString(R.string.loading));
        }
    }

    /**
     * Failures arrive through showError, because onTopicsLoaded handles them and never calls this
     * method.
     */
    @Override
    public void onError(String msg) {

    }

    @Override
    public void onFinish() {
        // onTopicsLoaded calls onFinish first, so the dialog closes before the list or the error
        // view appears.
        if (isAdded()) {
            super.dismissLoadingDialog();
        }
    }

}
