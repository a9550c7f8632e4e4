/*
 * Shows a pull-to-refresh list of the users who praised one dynamic, loaded page by page.
 * newInstance stores the uid and dynamic id in arguments that onCreate reads back, onCreateView
 * wires the list to PraisesRefreshListener and PraiserItemClickListener and starts a refresh, and
 * loadPraisers calls the praise-list API with a PraisesResponseCallback. pageIndex is shared with
 * those helpers: the refresh listener resets it to 1 and the response callback advances it after
 * each page.
 */
package com.netease.idate.dynamic.view;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.dynamic.adapter.RankListAdapter;

public class PraisesListFragment extends BaseFragment {
    CustomActionBarView actionBar;
    RankListAdapter adapter;
    private long dynamicId;
    PullListView listView;
    /**
     * Next page to request, starting at 1; PraisesResponseCallback increments it after each page
     * it receives.
     */
    int pageIndex = 1;
    private long userId;

    public static PraisesListFragment newInstance(long uid, long dynamicId) {
        PraisesListFragment fragment = new PraisesListFragment();
        Bundle args = new Bundle();
        args.putLong("extra_id", dynamicId);
        args.putLong("extra_uid", uid);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setTitle(R.string.title_praises_list);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A missing argument reads as -1 for either id.
        dynamicId = args.getLong("extra_id", -1);
        userId = args.getLong("extra_uid", -1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_praiser_list, container, false);
        adapter = new RankListAdapter(getActivity());
        listView = (PullListView) view.findViewById(R.id.pull_refresh_listview);
        // Only pulling from the start is enabled; further pages depend on the hasMore flag the
        // response callback sets.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(new PraisesRefreshListener(this));
        listView.setOnItemClickListener(new PraiserItemClickListener(this));
        listView.startRefreshing();
        return view;
    }

    @Override
    public void onDestroy() {
        dismissLoadingDialog();
        super.onDestroy();
    }

    final void loadPraisers() {
        // The loading dialog is dismissed by the response callback on data or error, and again in
        // onDestroy.
        showCancelableLoading();
        if (pageIndex >= 1) {
            IdateApi.getInstance().getPraiseList(userId, dynamicId, pageIndex, new PraisesResponseCallback(this, this));
        }
    }
}
