/*
 * Shows circle search results for a query string, loading pages through CircleListPresenter. The
 * query goes from newInstance through the arguments bundle into queryText. SearchFragment can
 * replace it later through onQueryChanged, which restarts the list refresh. While its view exists
 * the fragment listens on EventBus, and it closes the host activity once a circle is created, for
 * example from the empty view's create action.
 */
package com.netease.idate.home.view;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.circle.adapter.BaseItemAdapter;
import com.netease.idate.circle.recommend.RecommendListFragment;
import com.netease.idate.home.presenter.CircleListPresenter;
import com.netease.idate.event.CircleCreateSuccessEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CircleSearchFragment extends RecommendListFragment implements SearchQueryListener {

    private String queryText;

    public static CircleSearchFragment newInstance(String query) {
        Bundle args = new Bundle();
        args.putString("query", query);
        CircleSearchFragment fragment = new CircleSearchFragment();
        fragment.setArguments(args);
        // The query is kept in this field and in args, so a recreated instance can restore it.
        fragment.queryText = query;
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the system recreates the fragment through the no-arg constructor, only the
        // arguments survive, so the query is restored from them here.
        if (queryText == null && getArguments() != null) {
            queryText = getArguments().getString("query");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater,container,savedInstanceState);
        // Paired with unregister in onDestroyView. EventBus throws if the same subscriber
        // registers twice, so the two calls must stay balanced when the view is recreated.
        EventBus.getDefault().register(this);
        listView.startRefreshing();
        return rootView;
    }


    @Override
    protected void initPresenter() {
        // The adapter is built from this presenter, so the presenter must be assigned first.
        presenter = new CircleListPresenter(this);
        adapter = new BaseItemAdapter<>(getContext(),presenter);
        adapter.setClickListener(this);
    }

    @Override
    protected void setEmptyText() {
        View view = listView.getNoContentView();
        ((TextView) view.findViewById(R.id.empty_text)).setText(R.string.circle_search_circle_nocontent_tip);
        TextView tv = (TextView) view.findViewById(R.id.mTextViewAction);
        tv.setVisibility(View.VISIBLE);
        tv.setText(R.string.no_content_tip_go);
        // The action button starts circle creation, and a successful creation comes back here as
        // CircleCreateSuccessEvent.
        tv.setOnClickListener(new EmptyViewActionListener(this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCircleCreateSuccessEvent(CircleCreateSuccessEvent event) {
        if (getActivity() != null)
            getActivity().finish();
    }

    @Override
    public void onFirstVisible() {
        // The first view always starts from page 0. loadData then asks for the page after
        // pageIndex, so with pageIndex 0 it requests page 1.
        pageIndex = 0;
        ((CircleListPresenter)presenter).loadTopics(queryText,pageIndex);
    }

    @Override
    protected void loadData(){
        ((CircleListPresenter)presenter).loadTopics(queryText,pageIndex + 1);
    }

    @Override
    public void onQueryChanged(String query) {
        // Before the view exists, only the field changes, and the next load uses it.
        this.queryText = query;
        if (listView != null) {
            listView.startRefreshing();
        }
    }

    @Override
    public void onRefresh() {
        super.onRefresh();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
