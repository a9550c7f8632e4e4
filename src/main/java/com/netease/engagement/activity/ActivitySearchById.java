/*
 * Search-by-id screen that opens with the keyboard raised on an id field and lists saved search
 * history under a header row. Three static starters launch it with a START_TYPE of chat, group or
 * fragment, and only the fragment starter waits for a result. onCreate reads the type and, for
 * types other than chat, the extra flags and selected uids. initViews then wires the views to
 * listener objects that were built with this activity. addToHistory and removeHistoryAt both
 * change the shared searchHistory, refresh the adapter and save the list through AccountUtil, so
 * memory, screen and storage stay in step.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.prefs.AccountUtil;
import com.netease.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.LinkedList;

public class ActivitySearchById extends BaseActivity {
    /**
     * Request code used by startByIdFromFragment; the calling fragment sees its result under this
     * value.
     */
    public static final int REQUEST_CODE = 0x1012;
    public static final String START_TYPE = "type";
    public static final String IS_JOIN_GROUP = "isJoinGroup";
    public static final String AT_SEARCH_KEY = "at_search_key";
    public static final String AT_AWARD_SEARCH_KEY = "at_award_search_key";
    public static final String SELECTED_UIDS = "uids";
    public static final int TYPE_CHAT = 1;
    public static final int TYPE_GROUP = 2;
    public static final int TYPE_FRAGMENT = 3;

    /**
     * Created with the instance, before onCreate runs, so it exists when initViews registers it on
     * the input.
     */
    private TextWatcher textWatcher = new SearchByIdTextWatcher(this);

    /**
     * START_TYPE from the intent, or -1 when the extra is missing.
     */
    int type;
    Activity activity;
    boolean joinGroup;
    boolean atSearchKey;
    boolean atAwardSearchKey;
    /**
     * Stays null for TYPE_CHAT, and also when the intent carries no SELECTED_UIDS.
     */
    ArrayList<Long> selectedUids;
    EditText searchInput;
    TextView searchButton;
    private ListView listView;
    private BaseAdapter historyAdapter;
    LinkedList<String> searchHistory;
    Dialog loadingDialog;

    public static void startById(Activity activity) {
        Intent i = new Intent(activity, ActivitySearchById.class);
        i.putExtra(START_TYPE, TYPE_CHAT);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.alpha_0_to_1_200, R.anim.keep_still);
    }

    public static void startByIdJoinGroup(Activity activity, boolean joinGroup, ArrayList<Long> selectedUids) {
        Intent i = new Intent(activity, ActivitySearchById.class);
        i.putExtra(IS_JOIN_GROUP, joinGroup);
        i.putExtra(SELECTED_UIDS, selectedUids);
        i.putExtra(START_TYPE, TYPE_GROUP);
        activity.startActivity(i);
        activity.overridePendingTransition(R.anim.alpha_0_to_1_200, R.anim.keep_still);
    }

    public static void startByIdFromFragment(BaseFragment fragment, boolean atSearchKey, boolean atAwardSearchKey,
            ArrayList<Long> selectedUids) {
        Intent i = new Intent(fragment.getActivity(), ActivitySearchById.class);
        i.putExtra(AT_SEARCH_KEY, atSearchKey);
        i.putExtra(AT_AWARD_SEARCH_KEY, atAwardSearchKey);
        i.putExtra(SELECTED_UIDS, selectedUids);
        i.putExtra(START_TYPE, TYPE_FRAGMENT);
        // Started through the fragment with REQUEST_CODE, so the result comes back to that
        // fragment's onActivityResult.
        fragment.startActivityForResult(i, REQUEST_CODE);
        fragment.getActivity().overridePendingTransition(R.anim.alpha_0_to_1_200, R.anim.keep_still);
    }

    @Override
    protected void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        super.initCustomTitleBar();
        setContentView(R.layout.activity_search_by_id);

        initStatusBar();

        type = getIntent().getIntExtra(START_TYPE, -1);
        activity = this;
        // For TYPE_CHAT the three flags keep their false defaults and selectedUids stays null. Any
        // other type, including -1, reads them, getting false or null for extras that are absent.
        if (type != TYPE_CHAT) {
            joinGroup = getIntent().getBooleanExtra(IS_JOIN_GROUP, false);
            atSearchKey = getIntent().getBooleanExtra(AT_SEARCH_KEY, false);
            atAwardSearchKey = getIntent().getBooleanExtra(AT_AWARD_SEARCH_KEY, false);
            selectedUids = (ArrayList<Long>) getIntent().getSerializableExtra(SELECTED_UIDS);
        }

        initViews();
    }

    private void initViews() {
        TitleBar titleBar = getTitleBar();
        titleBar.setTitle(R.string.search);
        // 4 is View.INVISIBLE. The whole title bar is then hidden, and the layout's own btn_back
        // takes its place.
        titleBar.setRightButtonVisibility(4);
        titleBar.hide();

        findViewById(R.id.btn_back).setOnClickListener(clickListener);

        searchInput = (EditText) findViewById(R.id.input_user_id);
        searchButton = (TextView) findViewById(R.id.btn_search);
        searchInput.addTextChangedListener(textWatcher);
        searchButton.setOnClickListener(clickListener);
        listView = (ListView) findViewById(R.id.listview);

        InputMethodManager imm = (InputMethodManager) activity.getSystemService(INPUT_METHOD_SERVICE);
        KeyboardUtils.showSoftInput(imm, searchInput);

        searchHistory = AccountUtil.getSearchHistory(this);
        // A null from storage becomes an empty list, so addToHistory and removeHistoryAt can use
        // searchHistory without null checks.
        if (searchHistory == null) {
            searchHistory = new LinkedList<String>();
        }

        // The header is added before setAdapter, which older ListView versions require. It takes
        // list position 0, so item positions run one ahead of searchHistory indices.
        listView.addHeaderView(LayoutInflater.from(this).inflate(R.layout.item_view_search_history_header, null));

        historyAdapter = new SearchHistoryAdapter(this);

        listView.setAdapter(historyAdapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemLongClickListener(itemLongClickListener);
        listView.setOnScrollListener(scrollListener);
    }

    private AbsListView.OnScrollListener scrollListener = new SearchByIdScrollListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result from a child screen, whatever its request code, is passed back unchanged
        // to the caller of this screen, which then closes. Other results leave this screen open.
        if (resultCode == RESULT_OK) {
            this.setResult(resultCode, data);
            finish();
        }
    }

    private View.OnClickListener clickListener = new SearchByIdClickListener(this);

    private AdapterView.OnItemClickListener itemClickListener = new SearchHistoryItemClickListener(this);

    private AdapterView.OnItemLongClickListener itemLongClickListener = new SearchHistoryLongClickListener(this);

    // Moves the id to the front of the history, keeping at most 10 entries, and persists it
    private void addToHistory(String searchId) {
        // Drops an earlier copy of searchId so it is not listed twice.
        for (int i = 0; i < searchHistory.size(); i++) {
            if (searchHistory.get(i).equals(searchId)) {
                searchHistory.remove(i);
            }
        }
        // Example: 10 stored ids without searchId lose the oldest, and the list is back at 10
        // after addFirst. If searchId was among them, the loop has already cut the list to 9, so
        // nothing more is dropped.
        if (searchHistory.size() >= 10) {
            searchHistory.removeLast();
        }

        searchHistory.addFirst(searchId);

        historyAdapter.notifyDataSetChanged();
        AccountUtil.saveSearchHistory(this, searchHistory);
    }

    /**
     * Updates memory and the list, and persists the history.
     */
    private void removeHistoryAt(int position) {
        // position indexes searchHistory directly. A value outside 0..size-1 throws
        // IndexOutOfBoundsException.
        searchHistory.remove(position);
        historyAdapter.notifyDataSetChanged();
        AccountUtil.saveSearchHistory(this, searchHistory);
    }

}
