/*
 * Page of recommended users in a pull-to-refresh list. RecommendRefreshListener sets pageIndex and
 * calls loadRecommendList, and RecommendListCallback fills the adapter and moves pageIndex on, so
 * the page number is the state those three classes share.
 */
package com.netease.idate.login.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.adapter.RecommendUserGridAdapter;
import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;

public class RecommendListFragment extends BaseFragment {

    /**
     * The host is cast to ActivityEngagementBase in onCreate, so the page needs such an activity;
     * the adapter is built on it.
     */
    private ActivityEngagementBase activity;

    PullListView listView;

    RecommendUserGridAdapter adapter;

    int pageIndex;

    private PullListView.OnLoadingListener refreshListener = new RecommendRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ActivityEngagementBase) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_recommend_list_layout, container, false);
        listView = (PullListView) view.findViewById(R.id.recomment_listview);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.initLoadMore();
        listView.setOnLoadingListener(refreshListener);
        adapter = new RecommendUserGridAdapter(activity);
        listView.setAdapter(adapter);
        listView.startRefreshing();
        return view;
    }

    final void loadRecommendList() {
        int gender = AppSettings.getGender(getContext());
        // The requested sex flips the stored gender: 0 gives 1, and any other value, e.g. 1 or 2,
        // gives 0.
        int sex = gender == 0 ? 1 : 0;
        // The first argument is fixed at 1; pageIndex is read when the call is made, so callers
        // must set it first.
        IdateApi.getInstance().getRecommendList(Integer.valueOf(1), Integer.valueOf(sex),
                pageIndex, new RecommendListCallback(this, this));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
