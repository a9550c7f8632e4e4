/*
 * Runs the contact picker screen. onViewCreated builds the RecyclerView and creates a
 * RecentAtContactsSource with this fragment as its view, then loads the type from the arguments.
 * The source calls back refreshList to attach itself to the adapter, and onPersonSelected to
 * finish with a result. A person picked in the list or returned from search-by-id goes through
 * addRecent. That call records the person and ends the screen.
 */
package com.netease.idate.search.at;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * recyclerview
 */

public class AtSearchFragment extends BaseFragment implements AtSearchView {

    private RecyclerView recyclerView;
    private AtSearchAdapter adapter;

    private CustomActionBarView actionBar;

    /**
     * Shared with AtSearchScrollListener, which reads section indexes from it on every scroll; it
     * is null until onViewCreated runs.
     */
    AtSearchDataSource dataSource;

    /**
     * Section header views above the list, updated by AtSearchScrollListener as the first visible
     * row changes.
     */
    TextView titleView;
    View typeView;

    public static AtSearchFragment newInstance(int typeProfile) {
        Bundle args = new Bundle();
        args.putInt("type", typeProfile);
        AtSearchFragment fragment = new AtSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_at_search, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        actionBar = (CustomActionBarView) view.findViewById(R.id.mCustomActionBarView);
        // The action bar is configured right after lookup: a search button that opens search-by-id
        // and a back button that finishes the activity.
        initActionBar();
        titleView = (TextView) view.findViewById(R.id.mTextViewTypeName);
        typeView = view.findViewById(R.id.mViewType);
        recyclerView = (RecyclerView) view.findViewById(R.id.mRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new AtSearchAdapter();
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new AtSearchScrollListener(this));

        dataSource = new RecentAtContactsSource(this);
        dataSource.onStart();
        int type = getArguments().getInt("type", 1);
        // loadForType calls refreshList at once, which gives the adapter its data source before
        // the list first asks for a count. The default of 1 only applies if the argument is
        // absent; a type outside 1–4 loads nothing but still refreshes with empty lists.
        dataSource.loadForType(type);
    }

    private void initActionBar() {
        actionBar.setTitle(R.string.select_at_contacts);  //设置标题
        actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_search, new AtSearchAddClickListener(this)); //设置搜索
        actionBar.showRightButton();  //显示搜索
        actionBar.setLeftButton(new AtSearchBackClickListener(this)); //关闭当前界面
    }

    //lifecycle
    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String errMsg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (dataSource != null) {
            // Stops the data source when the view goes, matching the onStart call in
            // onViewCreated.
            dataSource.onStop();
        }

    }


    @Override
    public void refreshList() {
        // The adapter receives the same source each time; setting it here is what lets
        // getItemCount work, and notify redraws all rows.
        adapter.setDataSource(dataSource);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onPersonSelected(SmallPortraitInfo item) {
        Intent data = new Intent();
        // The extra key must match the one AtSearchActivity's callers and onActivityResult read.
        data.putExtra("at_persoon_key", item);
        getActivity().setResult(Activity.RESULT_OK, data);
        getActivity().finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 4114 matches the request code used by AtSearchAddClickListener, so only search-by-id
        // results are handled here.
        if (requestCode == 4114
                && resultCode == Activity.RESULT_OK) {
            SmallPortraitInfo person = data == null ? null
                    : (SmallPortraitInfo) data.getSerializableExtra("at_persoon_key");
            // addRecent ignores null, so a result without a person leaves the screen open;
            // otherwise it stores the person and calls onPersonSelected, which finishes the
            // activity.
            dataSource.addRecent(person);
        }

    }
}
