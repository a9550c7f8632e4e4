/*
 * Shows one category of circle topics in a paged pull-to-refresh list, backed by a
 * CircleListProvider that is either handed in from the pager or made in onAttach. Category and
 * type come from the factory fields or from the arguments Bundle. The list is built in
 * CachedViewFragment's createContentView and starts refreshing at once. Loads start from
 * onFirstVisible and RecommendRefreshListener, and setRefreshing advances pageIndex after each
 * page so that load-more asks for the next one. getPresenter is the value CirclePagerAdapter
 * stores per position.
 */
package com.netease.idate.circle.recommend;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.circle.adapter.BaseItemAdapter;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.presenter.CircleListProvider;
import com.netease.idate.common.widget.CachedViewFragment;

public class RecommendListFragment extends CachedViewFragment implements CircleView {
    protected View rootView;
    protected PullListView listView;
    protected BaseItemAdapter adapter;
    protected CircleListSource presenter;
    /**
     * Page to request next: set to 1 by onFirstVisible and raised by setRefreshing after each
     * delivered page.
     */
    protected int pageIndex;

    private static final String ARG_CATEGORY = "category";
    private static final String ARG_TYPE = "type";

    private int categoryId;
    private int typeId;
    /**
     * False only for a fragment built around a non-null handed-in presenter; onFirstVisible sets
     * it back to true after the first refresh.
     */
    private boolean isInitialLoad = true;

    /**
     * categoryId and typeId are kept in fields and in the arguments Bundle.
     */
    public static synchronized RecommendListFragment newInstance(int category, int type) {
        Bundle args = new Bundle();
        args.putInt(ARG_CATEGORY, category);
        args.putInt(ARG_TYPE, type);
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);
        fragment.categoryId = category;
        fragment.typeId = type;
        return fragment;
    }

    /**
     * Builds a fragment around an existing list source with an empty arguments Bundle, so category
     * and type live only in the fields. With a non-null presenter, isInitialLoad becomes false,
     * and initPresenter later keeps that presenter instead of creating one.
     */
    public static RecommendListFragment newInstanceWithPresenter(int category, int type, CircleListSource presenter) {
        Bundle args = new Bundle();
        RecommendListFragment fragment = new RecommendListFragment();
        fragment.setArguments(args);
        fragment.categoryId = category;
        fragment.typeId = type;
        fragment.presenter = presenter;
        fragment.isInitialLoad = presenter == null;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // A missing key falls back to the current field, so values set by
            // newInstanceWithPresenter survive. For example, category 3 in the field and no
            // ARG_CATEGORY key gives 3.
            categoryId = args.getInt(ARG_CATEGORY, categoryId);
            typeId = args.getInt(ARG_TYPE, typeId);
        }
        initPresenter();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_home_circle_recommand, null);
        initListView();
        setEmptyText();
        return rootView;
    }

    private void initListView() {
        listView = (PullListView) rootView.findViewById(R.id.home_circle_recommand_list);
        listView.init();
        listView.setOnLoadingListener(new RecommendRefreshListener(this));
        // adapter must already exist; initPresenter builds it during onAttach.
        listView.setAdapter(adapter);
        // Shows the refresh indicator as soon as the view is built, before any data arrives.
        listView.startRefreshing();
    }

    protected void setEmptyText() {
        // The no-content view supplied by PullListView must contain an R.id.empty_text TextView,
        // or setText throws NullPointerException.
        TextView emptyText = (TextView) listView.getNoContentView().findViewById(R.id.empty_text);
        emptyText.setText(R.string.circle_classify_nocontent_tip);
    }

    /**
     * Keeps a presenter handed in by newInstanceWithPresenter and creates a CircleListProvider
     * only when none exists. The adapter is rebuilt on every call, bound to whichever presenter is
     * kept.
     */
    protected void initPresenter() {
        if (presenter == null) {
            presenter = new CircleListProvider(this);
        }
        adapter = new BaseItemAdapter<>(getContext(), presenter);
    }

    @Override
    public void onFirstVisible() {
        // Each first load or pull-to-refresh restarts paging at page 1. The casts below require
        // presenter to be a CircleListProvider; any other CircleListSource would throw
        // ClassCastException.
        pageIndex = 1;
        // a presenter handed over from the pager only refreshes its list once
        if (!isInitialLoad) {
            isInitialLoad = true;
            ((CircleListProvider) presenter).refreshList(pageIndex);
        } else {
            ((CircleListProvider) presenter).loadTopics(categoryId, typeId, pageIndex);
        }
    }

    /**
     * Load-more path from RecommendRefreshListener, requesting the page in pageIndex that
     * setRefreshing already advanced. For example, the first load fetches page 1 and leaves 2, so
     * the next load-more fetches page 2.
     */
    protected void loadData() {
        ((CircleListProvider) presenter).loadTopics(categoryId, typeId, pageIndex);
    }

    @Override
    public void setRefreshing(boolean hasMore) {
        listView.setHasMore(hasMore);
        listView.onLoadingComplete();
        adapter.notifyDataSetChanged();
        // Advanced after every delivered page, including a refreshList result, so it points at the
        // next page to fetch.
        pageIndex++;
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
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String err) {
        listView.stopLoading();
        listView.onLoadingComplete();
        // Shows the empty view only when no items are loaded.
        if (adapter == null || adapter.getCount() == 0) {
            listView.showNoContent();
        } else {
            // When rows exist the content view returns, so a failed load-more keeps the current
            // rows visible.
            listView.showContent();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    public CircleListSource getPresenter() {
        return presenter;
    }
}
