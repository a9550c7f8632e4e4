/*
 * Lists the money records of one type in a pull list. Rows are fetched one page at a time through
 * IdateApi. page, listView and adapter are shared, package-visible state: HistoryLoadingListener
 * triggers loads, and HistoryRecordsCallback fills the adapter and advances page. onFirstVisible
 * restarts from page 1 with an empty adapter, while loadRecords asks for whatever page is current.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.setting.adapter.MoneyRecordAdapter;

/**
 * One tab of the money history: the records of one type (0 all, 1 income, 2 cash) under a head
 * line, paged by pulling up.
 */
public class HistoryFragment extends BaseFragment {

    /**
     * Sent unchanged with every page request.
     */
    int type;
    private int headResId;
    /**
     * Next page to ask for. HistoryRecordsCallback advances it after each loaded page.
     */
    int page = 1;
    PullListView listView;
    MoneyRecordAdapter adapter;

    /**
     * Both values travel in the arguments Bundle, so the framework hands them back when it
     * recreates the fragment.
     */
    public static HistoryFragment newInstance(int type, int headResId) {
        HistoryFragment fragment = new HistoryFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("head_res_id", headResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments is null for an instance not built by newInstance, and these reads would
        // then throw.
        type = getArguments().getInt("type");
        headResId = getArguments().getInt("head_res_id");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_money_history, container, false);
        ((TextView) rootView.findViewById(R.id.history_list_head)).setText(headResId);
        adapter = new MoneyRecordAdapter(getActivity());
        listView = (PullListView) rootView.findViewById(R.id.history_listview);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(new HistoryLoadingListener(this));
        // Only the pull at the end of the list is enabled, which is how further pages are asked
        // for.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.startLoading();
        return rootView;
    }

    @Override
    public void onFirstVisible() {
        // page goes back to 1 before the adapter is cleared. Example: after three loaded pages
        // page is 4, and a restart requests page 1 again instead of appending page 4.
        page = 1;
        adapter.clear();
        loadRecords();
    }

    void loadRecords() {
        // page is not advanced here. The callback advances it only on success, so a failed request
        // asks for the same page again.
        IdateApi.getInstance().getMoneyRecords(page, type, new HistoryRecordsCallback(this));
    }
}
