/*
 * Shows the category choices for the topic passed in its arguments. onCreateView builds the views,
 * then creates a CategoryPresenter that fills the adapter on start and sets the title from the
 * topic. A cell pick comes back through onCategoryPicked and goes to the host activity as
 * CategoryListener. Back and cancel in the action bar go to the activity's back handling and to
 * the listener's cancel.
 */
package com.netease.idate.circle.create.category;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.netease.date.R;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class CategoryFragment extends BaseFragment implements CategoryView {

    private CategoryDataSource presenter;
    private CategoryAdapter adapter;

    private CustomActionBarView actionBar;
    private ListView listView;

    CategoryListener listener;

    public static CategoryFragment newInstance(TopicInfo topic) {
        CategoryFragment fragment = new CategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_TOPIC_INFO", topic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // The listener is set only when the host implements CategoryListener; otherwise it stays
        // null.
        if (context instanceof CategoryListener) {
            listener = (CategoryListener) context;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_circle_category_select, container, false);
        // The topic screen stays underneath because these fragments are added, not replaced.
        rootView.setOnTouchListener(new CategoryTouchListener(this)); // 防止底层被击穿
        initViews(rootView);

        // initViews must run first: presenter.onStart calls setDataSource, which uses the adapter,
        // and onTopicChanged calls setTitle on the action bar.
        presenter = new CategoryPresenter(this);
        presenter.onStart();
        presenter.onTopicChanged((TopicInfo) getArguments().getSerializable("KEY_TOPIC_INFO"));

        return rootView;
    }

    private void initViews(View rootView) {
        actionBar = (CustomActionBarView) rootView.findViewById(R.id.mCustomActionBarView);
        actionBar.setLeftButton(new CategoryBackListener(this));
        actionBar.setRightButtonTextAction(getString(R.string.cancel), new CategoryCancelListener(this));

        listView = (ListView) rootView.findViewById(R.id.mListView);
        View header = LayoutInflater.from(getContext()).inflate(R.layout.view_circle_create_category_header, null);
        // The header takes list position 0, so adapter row i sits at list position i + 1.
        header.setClickable(false);
        listView.addHeaderView(header);

        adapter = new CategoryAdapter();
        listView.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        // Stops and drops the presenter; each onCreateView builds a new one.
        presenter.onStop();
        presenter = null;

        super.onDestroy();
    }

    @Override
    public void onDetach() {
        listener = null;

        super.onDetach();
    }

    @Override
    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    public void setDataSource(CategoryDataSource dataSource) {
        adapter.setDataSource(dataSource);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onCategoryPicked(CategoryInfo category) {
        // Calls the listener without a check, so the host must implement CategoryListener for a
        // pick to reach it.
        listener.onCategoryPicked(category);
    }
}
