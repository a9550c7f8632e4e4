/*
 * Runs a text search screen with a history of past queries. The arguments give searchMode, and for
 * modes other than 1 the host activity's intent also sets the join-group and @-search flags and
 * the selected uids. The search button launches ActivityGroupSearch or ActivitySearchList
 * according to those flags, while a tapped history entry is launched according to searchMode.
 * Either way the query moves to the head of the history, which keeps at most 10 entries and is
 * saved through AppSettings. A long press offers to delete an entry, and a RESULT_OK from a
 * launched screen closes this one.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.ActivityLauncher;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.group.view.ActivityGroupSearch;
import com.netease.idate.home.adapter.SearchHistoryAdapter;
import com.netease.idate.home.adapter.SearchHistoryViewHolder;
import com.netease.service.config.AppSettings;
import com.netease.util.KeyboardUtil;

import java.util.ArrayList;
import java.util.LinkedList;

public class UserIdSearchFragment extends BaseFragment {

    private ListView historyList;

    private LinkedList<String> searchHistory;

    private BaseAdapter historyAdapter;

    private View rootView;

    EditText idInput;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.activity_search_by_id, null);
        initViews();
        return rootView;
    }

    /**
     * Read from the activity intent only when searchMode is not 1; together with the @-search
     * flags it chooses which screen startSearch opens.
     */
    private boolean isJoinGroup;
    boolean isAtSearch;
    boolean isAtAwardSearch;
    ArrayList<Long> selectedUids;

    // 1 opens the circle search, 2 and 3 open the group search
    int searchMode;

    /**
     * Kept in a field so the delete option's click listener can dismiss it.
     */
    Dialog deleteDialog;
    /**
     * Taken in onAttach, which runs before onCreateView, so initViews can use it to get the input
     * method service.
     */
    Activity hostActivity;

    /**
     * searchMode is set on this instance and is also put in the arguments.
     */
    public static UserIdSearchFragment newInstance(int searchMode) {

        Bundle args = new Bundle();
        args.putInt("searchMode", searchMode);

        UserIdSearchFragment fragment = new UserIdSearchFragment();
        fragment.setArguments(args);
        fragment.searchMode = searchMode;
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        hostActivity = getActivity();
        // Runs here so the mode, the history and the flags are ready before onCreateView calls
        // initViews.
        loadArguments();
    }

    private void loadArguments() {
        if (getArguments() != null) {
            // The bundle value wins, and the field set by newInstance is only the fallback, so a
            // fragment re-created from its arguments gets its mode back.
            searchMode = getArguments().getInt("searchMode", searchMode);
        }
        searchHistory = AppSettings.getSearchHistory(getContext(), false);
        Intent intent = getActivity().getIntent();
        // Mode 1 ignores the intent extras, leaving every flag false and selectedUids null.
        if (searchMode != 1) {
            isJoinGroup = intent.getBooleanExtra("isJoinGroup", false);
            isAtSearch = intent.getBooleanExtra("at_search_key", false);
            isAtAwardSearch = intent.getBooleanExtra("at_award_search_key", false);
            selectedUids = (ArrayList<Long>) intent.getSerializableExtra("uids");
        }
    }

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Any scroll state change, including the start of a drag, hides the keyboard.
            KeyboardUtil.hideKeyboardIfShown(getActivity());
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        }
    };

    private void addHistory(String key) {
        if (searchHistory == null) {
            searchHistory = new LinkedList<>();
        }
        // Drops an earlier copy of key so that it appears only once, at the head.
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(key)) {
                searchHistory.remove(i);
            }
        }
        // At 10 entries the oldest is dropped before adding: 10 entries plus a new key go 10 → 9 →
        // 10. A key that was already present has already freed its slot above.
        if (searchHistory.size() >= 10) {
            searchHistory.removeLast();
        }
        searchHistory.addFirst(key);
        historyAdapter.notifyDataSetChanged();
        AppSettings.saveSearchHistory(getActivity(), searchHistory, false);
    }

    /**
     * pos comes from the long-pressed row's view holder, not from the list view's position, which
     * also counts the header row.
     */
    private void removeHistory(int pos) {
        // Changes the in-memory list and the list view, and saves the history.
        searchHistory.remove(pos);
        historyAdapter.notifyDataSetChanged();
        AppSettings.saveSearchHistory(getActivity(), searchHistory, false);
    }

    TextView searchButton;

    private void initViews() {
        rootView.findViewById(R.id.btn_back).setOnClickListener(clickListener);
        idInput = (EditText) rootView.findViewById(R.id.input_user_id);
        idInput.addTextChangedListener(textWatcher);
        searchButton = (TextView) rootView.findViewById(R.id.btn_search);
        clearButton = (ImageView) rootView.findViewById(R.id.search_clear);
        clearButton.setOnClickListener(clickListener);

        searchButton.setOnClickListener(clickListener);
        InputMethodManager inputMgr = (InputMethodManager) hostActivity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        KeyboardUtil.showKeyboardDelayed(inputMgr, idInput);

        historyList = (ListView) rootView.findViewById(R.id.search_listview);
        // The header is added before setAdapter, which older Android versions require.
        historyList.addHeaderView(LayoutInflater.from(getContext()).inflate(R.layout.item_view_search_history_header, null));
        historyAdapter = new SearchHistoryAdapter(searchHistory);
        historyList.setAdapter(historyAdapter);
        historyList.setOnItemClickListener(itemClickListener);
        historyList.setOnItemLongClickListener(longClickListener);
        historyList.setOnScrollListener(scrollListener);
    }

    ImageView clearButton;
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The search button is enabled, and the clear button visible, only while the input
            // holds text.
            if (!TextUtils.isEmpty(idInput.getText().toString())) {
                searchButton.setEnabled(true);
            } else {
                searchButton.setEnabled(false);
            }
            clearButton.setVisibility(TextUtils.isEmpty(idInput.getText().toString()) ? View.INVISIBLE : View.VISIBLE);
        }
    };

    final void startSearch() {
        // isJoinGroup takes precedence over the @-search flags; with no flag set, the id search
        // list opens.
        if (isJoinGroup) {
            ActivityGroupSearch.start(hostActivity, idInput.getText().toString(), selectedUids);
        } else if (isAtSearch || isAtAwardSearch) {
            ActivityGroupSearch.start(hostActivity, idInput.getText().toString(), selectedUids, isAtSearch, isAtAwardSearch);
        } else {
            ActivitySearchList.startWithId(hostActivity, idInput.getText().toString());
        }
    }

    @Override
    public void onActivityResult(int aRequestCode, int aResultCode, Intent aData) {
        super.onActivityResult(aRequestCode, aResultCode, aData);
        // Only RESULT_OK closes this screen, passing the same code and data up to the host
        // activity.
        if (aResultCode == Activity.RESULT_OK) {
            getActivity().setResult(aResultCode, aData);
            getActivity().finish();
            getActivity().overridePendingTransition(0, R.anim.pull_out_to_top);
        }
    }

    //监听searchClick
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            int id = v.getId();
            switch (id) {
                case R.id.btn_back:
                    getActivity().finish();
                    getActivity().overridePendingTransition(0, R.anim.pull_out_to_top);
                    break;
                case R.id.search_clear:
                    idInput.setText("");
                    break;
                case R.id.btn_search:
                    // An empty input does nothing; otherwise the keyboard is hidden, the search is
                    // launched, and the text is then recorded in the history.
                    if (!TextUtils.isEmpty(idInput.getText().toString())) {
                        KeyboardUtil.hideKeyboardIfShown(hostActivity);
                        startSearch();
                        addHistory(idInput.getText().toString());
                    }
                    break;

            }
        }
    };

    //监听historyClick
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Rows without a SearchHistoryViewHolder tag are ignored.
            SearchHistoryViewHolder item = (SearchHistoryViewHolder) view.getTag();
            if (item != null) {
                // Mode 1 opens the circle search on tab 0, mode 2 the group search, and mode 3 the
                // group search with the @ flags. Any other mode launches nothing but still records
                // the keyword.
                if (searchMode == 1) {
                    ActivityLauncher.openCircleSearch(SearchFragment.class.getName(), item.keyword, 0, hostActivity);
                } else if (searchMode == 2) {
                    ActivityGroupSearch.start(hostActivity, item.keyword, selectedUids);
                } else if (searchMode == 3) {
                    ActivityGroupSearch.start(hostActivity, item.keyword, selectedUids, isAtSearch, isAtAwardSearch);
                }
                addHistory(item.keyword);
            }
        }
    };

    //监听historyLongClick
    private AdapterView.OnItemLongClickListener longClickListener = new AdapterView.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
            final SearchHistoryViewHolder item = (SearchHistoryViewHolder) view.getTag();
            // Returning false for a row without a holder leaves the long press unhandled.
            if (item == null) {
                return false;
            }
            String[] menus = new String[]{
                    getString(R.string.delete)
            };
            // The single delete option removes the entry at the holder's position, saves the
            // history and then dismisses the dialog.
            deleteDialog = DialogHelper.showListDialog(hostActivity, "", menus, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeHistory(item.position);
                    deleteDialog.dismiss();
                }
            });
            deleteDialog.show();
            // Returning true consumes the long press, so no item click follows it.
            return true;
        }
    };
}
