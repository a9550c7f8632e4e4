/*
 * Lists a gender-specific search history of up to ten keywords, newest first, loaded from and
 * saved back to AppSettings. Separate listener classes hold this fragment and handle item clicks
 * (rerun a search), long presses (delete dialog) and scrolling (hide keyboard). The adapter wraps
 * the same LinkedList this fragment mutates, so each change is followed by notifyDataSetChanged
 * and a save for the current gender.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.adapter.SearchHistoryAdapter;
import com.netease.service.config.AppSettings;
import com.netease.service.statistics.SearchEventLogger;
import com.netease.service.statistics.SearchEventType;

import java.util.LinkedList;

/**
 * 搜索历史
 */
public class SearchHistoryFragment extends BaseFragment implements SearchQueryListener {
    private View rootView;
    private PullListView searchListView;
    private BaseAdapter adapter;
    private LinkedList<String> searchHistory;
    /**
     * Package-private so the item click listener can pass the gender to the search screen.
     */
    boolean isMale;
    /**
     * Set by the long-click listener and dismissed by the delete listener after removal.
     */
    Dialog deleteDialog;
    private boolean isEditMode;
    private AbsListView.OnScrollListener scrollListener = new SearchHistoryScrollListener(this);
    private AdapterView.OnItemLongClickListener longClickListener = new SearchHistoryLongClickListener(this);
    private AdapterView.OnItemClickListener itemClickListener = new SearchHistoryItemClickListener(this);

    /**
     * Gender 1 means male and any other value female. Values go into both the arguments and the
     * fields, so onAttach can read them back after the system recreates the fragment.
     */
    public static SearchHistoryFragment newInstance(int gender, boolean isEdit) {
        Bundle arguments = new Bundle();
        arguments.putBoolean("isMale", gender == 1);
        arguments.putBoolean("isEditMode", isEdit);
        SearchHistoryFragment fragment = new SearchHistoryFragment();
        fragment.setArguments(arguments);
        fragment.isMale = gender == 1;
        fragment.isEditMode = isEdit;
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        Bundle arguments = getArguments();
        if (arguments != null) {
            // The current field values serve as defaults when a key is absent from the arguments.
            isMale = arguments.getBoolean("isMale", isMale);
            isEditMode = arguments.getBoolean("isEditMode", isEditMode);
        }
        loadSearchHistory();
    }

    private void loadSearchHistory() {
        // Each gender has its own stored list; a null result becomes an empty list, so later
        // methods never see null.
        searchHistory = AppSettings.getSearchHistory(getContext(), isMale);
        if (searchHistory == null) {
            searchHistory = new LinkedList<>();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_base_list, null);
        initView();
        return rootView;
    }

    private void initView() {
        searchListView = (PullListView) rootView.findViewById(R.id.base_list);
        // The header occupies row 0 of the list, so the listeners take the entry from each row's
        // holder tag rather than from the adapter position.
        searchListView.getRefreshableView().addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_view_search_history_header, null));
        adapter = new SearchHistoryAdapter(searchHistory);
        searchListView.setAdapter(adapter);
        searchListView.setOnItemClickListener(itemClickListener);
        searchListView.getRefreshableView().setOnItemLongClickListener(longClickListener);
        searchListView.setOnScrollListener(scrollListener);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    void addSearchHistory(String searchKey) {
        // Removes an existing copy of the key so re-searching a keyword moves it to the front
        // instead of duplicating it.
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(searchKey)) {
                searchHistory.remove(i);
            }
        }
        // Caps the list at ten. With ten distinct entries and a new key, the last is dropped (9)
        // and the key added (10); with an existing key, its removal leaves nine, so nothing is
        // dropped.
        if (searchHistory.size() >= 10) {
            searchHistory.removeLast();
        }
        searchHistory.addFirst(searchKey);
        adapter.notifyDataSetChanged();
        AppSettings.saveSearchHistory(getActivity(), searchHistory, isMale);
    }

    final void removeSearchHistory(int position) {
        // Changes the in-memory list and saves it for the current gender.
        searchHistory.remove(position);
        adapter.notifyDataSetChanged();
        AppSettings.saveSearchHistory(getActivity(), searchHistory, isMale);
    }

    final void reportPageView() {
        // Logs one of four events, chosen by edit mode and gender.
        if (isEditMode) {
            if (!isMale) {
                SearchEventLogger.logEvent(SearchEventType.SEARCH_HISTORY_EDIT_FEMALE);
            } else {
                SearchEventLogger.logEvent(SearchEventType.SEARCH_HISTORY_EDIT_MALE);
            }
        } else {
            if (!isMale) {
                SearchEventLogger.logEvent(SearchEventType.SEARCH_HISTORY_FEMALE);
            } else {
                SearchEventLogger.logEvent(SearchEventType.SEARCH_HISTORY_MALE);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the result and data pass to the host activity, which finishes with a
        // pull-out-to-top animation; other result codes are ignored.
        if (resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode, data);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.pull_out_to_top);
        }
    }

    @Override
    public void onQueryChanged(String query) {
        // Every query received is recorded in the history.
        addSearchHistory(query);
    }
}
