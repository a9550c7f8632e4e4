/*
 * Lists users found by a search, one page at a time. onCreate reads the search from the arguments:
 * type 0 or 2 carries filter fields, and any other type carries only a searchId. The
 * PullListView's first-load and load-more events call loadData, which sends the request through
 * IdateApi with a new SearchListResponseHandler. That handler fills the adapter and moves
 * pageIndex, with 0 meaning no more pages. onQueryChanged restarts from page 1 with a new
 * searchId, and hideLoading closes the activity with RESULT_OK when finishOnResult is set.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.home.adapter.SearchUserAdapter;

public class SearchResultFragment extends BaseFragment implements CircleView, SearchQueryListener {

    /**
     * The hosting activity, taken in onCreate; the response handler also uses it for its dialog
     * and resources.
     */
    ActivityEngagementBase host;

    PullListView listView;

    SearchUserAdapter adapter;

    private int sexType;
    private int ageBegin;
    private int ageEnd;
    private int constellation;
    private int income;
    private int province;
    private int city;
    private int area;
    private int skill;
    private int tag;
    private int hasRealAuth;
    private boolean isPrivate;
    private int isNew;
    private boolean isSecretGarden;


    private String searchId;

    private int searchType;
    private String keyword;

    /**
     * Set only by newInstanceForSearch, as the inverse of standalone; it decides the list
     * background and how an empty result is shown.
     */
    boolean isEmbedded;

    /**
     * When true, hideLoading closes the activity with RESULT_OK.
     */
    private boolean finishOnResult;

    /**
     * Uses the caller's bundle as given; isEmbedded stays false, and onCreate reads the search
     * type and filters from the bundle.
     */
    public static SearchResultFragment newInstanceWithArgs(Bundle args, boolean finishOnResult) {
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        fragment.finishOnResult = finishOnResult;
        return fragment;
    }

    public static SearchResultFragment newInstanceForSearch(String searchId, boolean standalone, boolean finishOnResult) {
        SearchResultFragment fragment = new SearchResultFragment();
        Bundle args = new Bundle();
        args.putString("extra_search_id", searchId);
        // Type 1 makes onCreate read only extra_search_id, and makes loadData send that id with
        // every filter zeroed.
        args.putInt("extra_search_type", 1);
        fragment.setArguments(args);
        fragment.isEmbedded = !standalone;
        fragment.finishOnResult = finishOnResult;
        return fragment;
    }

    public SearchResultFragment() {
        keyword = "";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        host = (ActivityEngagementBase) getActivity();
        Bundle args = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a bundle without a type is treated as a
        // filter search.
        searchType = args.getInt("extra_search_type");
        if (searchType == 0 || searchType == 2) {
            sexType = args.getInt("extra_search_sex_type");
            ageBegin = args.getInt("extra_search_age_begin");
            ageEnd = args.getInt("extra_search_age_end");
            constellation = args.getInt("extra_search_conste");
            income = args.getInt("extra_search_income");
            province = args.getInt("extra_search_province");
            tag = args.getInt("extra_search_tag");
            hasRealAuth = args.getInt("extra_has_real");
            isPrivate = args.getBoolean("extra_search_private");
            isNew = args.getInt("extra_search_isnew");
            skill = args.getInt("extra_search_skill");
            isSecretGarden = args.getBoolean("extra_search_secret_garden");
            // Filter searches send an empty searchId.
            searchId = "";
            city = args.getInt("extra_search_city");
            area = args.getInt("extra_search_arae");
        } else {
            searchId = args.getString("extra_search_id");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_listview_layout, container, false);
        int filterType = 0;
        // filterType is 1 only when sexType is 0; a type 1 search never reads sexType, so it stays
        // 0 and also gets 1.
        if (sexType == 0)
            filterType = 1;
        adapter = new SearchUserAdapter(host, filterType, this);
        listView = (PullListView) rootView.findViewById(R.id.common_listview);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(scrollListener);
        if (!isEmbedded)
            listView.setBackgroundResource(R.color.cbg1);
        listView.initLoadMore();
        listView.setOnLoadingListener(new PullListView.OnLoadingListener() {
            @Override
            public void onRefreshing() {

            }

            @Override
            public void onFirstLoading() {
                // A first load always restarts from page 1.
                pageIndex = 1;
                loadData();
            }

            @Override
            public void onLoadingMore() {
                // pageIndex 0 is the handler's mark that the last page arrived, so loading more
                // stops there.
                if (pageIndex > 0)
                    loadData();
            }
        });
        listView.startRefreshing();

        initEmptyView();
        return rootView;
    }

    protected void initEmptyView() {
        View emptyView = listView.getNoContentView();
        ((TextView) emptyView.findViewById(R.id.empty_text)).setText(R.string.circle_search_nocontent_tip);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Next page to request; starts at 1, and SearchListResponseHandler advances it or sets it to
     * 0.
     */
    int pageIndex = 1;

    /** The handler of the latest request; a reply to an earlier one is dropped. */
    SearchListResponseHandler handler;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityEngagementBase act = (ActivityEngagementBase) getActivity();
        CustomActionBarView actionBar = act.getActionBarView();
        if (actionBar != null) {
            actionBar.setTitle(R.string.rec_search_result);
            actionBar.hideLeftButton();
            actionBar.setRightButtonTextAction(getString(R.string.close), closeClickListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private View.OnClickListener closeClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            host.finish();
        }
    };


    final void loadData() {
        // Returns without a request once paging has ended (pageIndex 0).
        if (pageIndex < 1) {
            return;
        }
        // Each request replaces the handler field, so the handler's isAlive check drops any reply
        // to an earlier request.
        handler = new SearchListResponseHandler(this, this);
        switch (searchType) {
            case 0:
            case 2:
                // isOnline is -1 when sexType is 0, otherwise 1 for a private search, otherwise 0.
                int isOnline = 0;
                if (sexType == 0)
                    isOnline = -1;
                else if (isPrivate)
                    isOnline = 1;
                IdateApi.getInstance().searchUsers(ageBegin, ageEnd, constellation, province, city, isOnline, income,
                        pageIndex, isNew, skill, isSecretGarden ? 1 : 0, searchId, hasRealAuth, tag, area, sexType, handler);
                break;
            case 1:
                // Type 1 sends only the page, searchId, area and sexType; area and sexType keep
                // their field default of 0 because onCreate reads them only for filter searches.
                IdateApi.getInstance().searchUsers(0, 0, 0, 0, 0, 0, 0,
                        pageIndex, 0, 0, 0, searchId, 0, 0, area, sexType, handler);
                break;
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // The query replaces searchId for any search type; a type 0 or 2 search keeps its filters
        // as well.
        searchId = query;
        pageIndex = 1;
        loadData();
    }

    int lastVisibleIndex = 0;
    boolean isLoading = false;
    boolean hasMore = true;

    private final AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == SCROLL_STATE_IDLE && !isLoading
                    && lastVisibleIndex >= adapter.getCount() - 1 && hasMore) {
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem,
                             int visibleItemCount, int totalItemCount) {
            // Holds one past the last visible row.
            lastVisibleIndex = firstVisibleItem + visibleItemCount;
        }
    };

    @Override
    public void showMessage(String message, boolean isError) {

    }

    @Override
    public void setRefreshing(boolean refreshing) {
    }

    @Override
    public void hideLoading() {
        // Without finishOnResult this does nothing.
        if (finishOnResult) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @Override
    public void onRefresh() {
        // Shows the list's no-content view; the response handler calls this when a standalone
        // search finds nothing.
        listView.showNoContent();
    }

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String msg) {

    }
}
