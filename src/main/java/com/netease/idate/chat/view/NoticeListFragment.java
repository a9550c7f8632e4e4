/*
 * Shows a pull-to-refresh list of dynamic notices. A NotifyPresenter does the loading and reports
 * back through the DynamicNoticeCallback methods: onList fills or extends the adapter, onEmpty
 * clears it and shows the empty state, and onError toasts the message. NoticeRefreshListener turns
 * the list's first-load, refresh and load-more events into presenter calls. Tapping the action bar
 * title scrolls the list back to the top.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.chat.adapter.DynamicNoticeAdapter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.DynamicNoticeCallback;
import com.netease.idate.dynamic.presenter.NotifyPresenter;
import com.netease.service.protocol.meta.DynamicNoticeInfo;

import java.util.List;

public class NoticeListFragment extends BaseFragment implements DynamicNoticeCallback {

    /**
     * Package-private so that ScrollToTopClickListener can select its first row.
     */
    PullListView listView;

    private DynamicNoticeAdapter adapter;

    /**
     * Called by NoticeRefreshListener. It is created in onCreateView and stopped in onDestroy.
     */
    NotifyPresenter presenter;

    public static NoticeListFragment newInstance() {
        return new NoticeListFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setup action bar
        if (getActivity() instanceof ActivityEngagementBase) {
            CustomActionBarView actionBarView = ((ActivityEngagementBase) getActivity()).getActionBarView();
            actionBarView.setTitle(R.string.title_notify_list);
            actionBarView.setTitleAction(new ScrollToTopClickListener(this));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listview_layout, container, false);
        listView = (PullListView) view.findViewById(R.id.common_listview);
        listView.init();
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        adapter = new DynamicNoticeAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(refreshListener);
        // presenter
        presenter = new NotifyPresenter(this);
        // The presenter already exists here, because loading events reach it through
        // NoticeRefreshListener.
        listView.startLoading();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onStop();
    }

    /**
     * Initialized when the fragment is constructed, so it is ready when onCreateView attaches it.
     */
    private PullListView.OnLoadingListener refreshListener = new NoticeRefreshListener(this);

    public void onLoadFailed() {
        listView.showLoadError();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String error) {
        showToastText(error);
    }

    @Override
    public void onEmpty() {
        adapter.clear();
        listView.showNoContent();
        listView.onRefreshComplete();
    }

    @Override
    public void onList(List<DynamicNoticeInfo> list, boolean more, boolean append) {
        // When append is false, the earlier items are cleared first. more decides whether the list
        // offers another page.
        if (!append) {
            adapter.clear();
        }
        adapter.addItems(list);
        listView.setHasMore(more);
        listView.onRefreshComplete();
    }
}
