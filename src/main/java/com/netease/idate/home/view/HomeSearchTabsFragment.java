/*
 * Runs a two-page search screen on top of SearchFragment. setupPager attaches a HomePagerAdapter
 * flagged with isGroupSearch, picks the starting page and shows the keyboard. Tapping search with
 * text in the input sends the query to every page that implements SearchQueryListener, hides the
 * keyboard and logs an event chosen by mode and tab. It then opens the circle search on the
 * current tab. A RESULT_OK from a launched screen is passed to the host activity, which then
 * closes.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.netease.date.R;
import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.idate.home.adapter.HomePagerAdapter;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.statistics.SearchEventType;
import com.netease.util.KeyboardUtil;

public class HomeSearchTabsFragment extends SearchFragment {

    private static final String ARG_IS_GROUP_SEARCH = "isGroupSearch";

    private boolean isGroupSearch;

    /**
     * isGroupSearch is set on this instance and also kept in the arguments bundle, from which it
     * is read again in onAttach.
     */
    public static HomeSearchTabsFragment newInstance(boolean isFromHome) {
        Bundle args = new Bundle();
        args.putBoolean(ARG_IS_GROUP_SEARCH, isFromHome);
        HomeSearchTabsFragment fragment = new HomeSearchTabsFragment();
        fragment.setArguments(args);
        fragment.isGroupSearch = isFromHome;
        return fragment;
    }

    public HomeSearchTabsFragment() {
    }

    @Override
    protected void setupPager() {
        pagerAdapter = new HomePagerAdapter(getChildFragmentManager(), 2);
        pagerAdapter.setFlag(isGroupSearch);
        pager.setAdapter(pagerAdapter);
        // A group search keeps the currentTab it already had; any other search starts on the last
        // page, so with 2 pages currentTab becomes 1.
        currentTab = isGroupSearch ? currentTab : pagerAdapter.getCount() - 1;
        pager.setCurrentItem(currentTab);
        InputMethodManager inputMgr = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
        KeyboardUtil.showKeyboardDelayed(inputMgr, searchInput);
    }


    @Override
    protected void selectTab(int selectPosition) {
        // Only a different tab moves the pager, so reselecting the current one does nothing.
        if (currentTab != selectPosition) {
            currentTab = selectPosition;
            pager.setCurrentItem(selectPosition);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.btn_back:
                getActivity().finish();
                getActivity().overridePendingTransition(0, R.anim.pull_out_to_top);
                break;
            case R.id.search_clear:
                searchInput.setText("");
                break;
            case R.id.home_index_search:
                // An empty query does nothing: no page update, no event and no navigation.
                if (TextUtils.isEmpty(searchInput.getText().toString())) {
                    break;
                }
                bindViews();
                KeyboardUtil.hideKeyboard((View) searchInput);
                trackSearchEvent();
                ActivityLauncher.openCircleSearch(SearchFragment.class.getName(), searchInput.getText().toString(), currentTab, getActivity());
                getActivity().overridePendingTransition(0, 0);
                break;
        }
    }

    // Passes the current query to every page that listens for it
    private void bindViews() {
        int size = pagerAdapter.getCount();
        for (int i = 0; i < size; i++) {
            android.support.v4.app.Fragment f = (android.support.v4.app.Fragment) pagerAdapter.instantiateItem(pager, i);
            if (f instanceof SearchQueryListener) {
                SearchQueryListener listener = (SearchQueryListener) f;
                listener.onQueryChanged(searchInput.getText().toString());
            }
        }
    }

    private void trackSearchEvent() {
        // Picks one of four events from mode and tab, where tab 0 counts as the first tab and any
        // other as the other; e.g. a non-group search on tab 1 logs SEARCH_OTHER_TAB.
        if (isGroupSearch) {
            if (currentTab == 0)
                SearchEventLogger.onEvent(SearchEventType.SEARCH_GROUP_FIRST_TAB);
            else
                SearchEventLogger.onEvent(SearchEventType.SEARCH_GROUP_OTHER_TAB);
        } else {
            if (currentTab == 0)
                SearchEventLogger.onEvent(SearchEventType.SEARCH_FIRST_TAB);
            else
                SearchEventLogger.onEvent(SearchEventType.SEARCH_OTHER_TAB);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle args = getArguments();
        if (args != null) {
            // The bundle value wins and the field is only the fallback for a missing key, so a
            // fragment re-created from its arguments gets the flag back without newInstance.
            isGroupSearch = args.getBoolean(ARG_IS_GROUP_SEARCH, isGroupSearch);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The clear button is shown only while the input holds text.
        clearButton.setVisibility(TextUtils.isEmpty(searchInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // Only RESULT_OK closes this screen, handing the same code and data to the host activity;
        // other results leave the search open.
        if (aResultCode == Activity.RESULT_OK) {
            getActivity().setResult(aResultCode, aData);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.pull_out_to_top);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
