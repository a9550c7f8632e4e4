/*
 * Shows the user's chat list from a local cursor loader, filtered by selectType and ordered by
 * sortType. Both are picked from a top menu whose items come from resource arrays chosen by sex.
 * Every filter change restarts the loader, because onCreateLoader reads the two fields only when a
 * loader is built. Each finished load pads the footer, updates the empty state and, unless
 * autoSyncDisabled, requests data from the server; tab selection and sort changes resync only when
 * the current sort's stamp is over five minutes old. The protocol callback and EventBus
 * subscription are taken in onCreate and released in onDestroy.
 */
package com.netease.idate.home.view;

import android.app.AlertDialog;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.date.R;
import com.netease.engagement.data.loader.ChatCursorLoaderFactory;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.view.PullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.api.UrlUtils;
import com.netease.idate.chat.adapter.ChatListAdapter;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.TopMenuView;
import com.netease.idate.common.widget.MenuItemListener;
import com.netease.idate.event.ChatItemDeletedEvent;
import com.netease.idate.event.ChatListReloadEvent;
import com.netease.idate.model.CodeTextPair;
import com.netease.idate.model.StringHolder;
import com.netease.idate.model.TextCodeHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.home.HomeActions;
import com.netease.idate.home.view.widget.HomeTabView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.db.account.ChatDbWriter;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.ChatItemInfo;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ChatListFragment extends BaseFragment implements LoaderManager.LoaderCallbacks<Cursor>, MenuItemListener, HomeActions {
    /**
     * Time of the last sync for sortType 2; each sort keeps its own stamp, so isSyncExpired judges
     * them separately.
     */
    private long lastInitSyncTime;
    ChatItemInfo selectedChat;
    private HomeFragment homeFragment;
    /**
     * Checked by syncIfNeeded: while true, finished loads show local rows only and send no server
     * request.
     */
    boolean autoSyncDisabled;
    protected AlertDialog confirmDialog;
    /**
     * 0 orders by time, 1 by rich, 2 by init, mapped in onItemSelected by matching the chosen
     * item's text. It picks the loader query, the sync stamp and the request type.
     */
    int sortType;
    /**
     * Position of the chosen item in sortItems, handed to the top menu so it marks the current
     * choice; saved and restored together with sortType.
     */
    int sortIndex;
    /**
     * Position of the chosen item in selectItems, saved and restored together with selectType.
     */
    int selectIndex;
    /**
     * 0 all, 1 new, 2 star, 3 group, mapped from the chosen select item's text and passed to the
     * loader.
     */
    private int selectType;
    CustomActionBarView actionBar;
    TopMenuView topMenuView;
    /**
     * Menu texts loaded in initViews from the male or female arrays. An item that matches none of
     * the known strings updates the index but keeps the old type.
     */
    String[] selectItems;
    String[] sortItems;
    PullListView chatListView;
    private View headerView;
    private View emptyView;
    private TextView markAllReadButton;
    private TextView createGroupButton;
    private View footerView;
    private View footerContent;
    private ChatListAdapter chatAdapter;
    LinearLayout msgTipLayout;
    private long lastTimeSyncAll;
    private long lastRichSyncTime;
    /**
     * 300000 ms, i.e. five minutes: the age after which isSyncExpired reports a sort's data stale.
     */
    private final long REFRESH_INTERVAL_MS;
    private final String selectKey;
    private final String sortKey;
    /**
     * Derived from the class's simple name, so the same id finds the existing loader again on each
     * resume.
     */
    int loaderId;
    /**
     * Set when the "new" filter is chosen so that one empty result shows a toast; onLoadFinished
     * clears it after showing.
     */
    private boolean showNoNewTip;
    /**
     * Registered with ProtocolManager in onCreate and removed in onDestroy using this same
     * instance.
     */
    private ResultCallback protocolCallback;

    public static ChatListFragment newInstance() {
        ChatListFragment fragement = new ChatListFragment();
        return fragement;
    }

    public ChatListFragment() {
        this.REFRESH_INTERVAL_MS = 300000;
        this.selectKey = "select";
        this.sortKey = "sort";
        this.loaderId = ChatListFragment.class.getSimpleName().hashCode();
        this.showNoNewTip = false;
        this.protocolCallback = new ChatListListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the filter state only from the key set matching the current sex, the same test
        // onSaveInstanceState used when writing; any missing key falls back to 0. A fresh start
        // sets all four to 0.
        if (savedInstanceState != null) {
            if (AccountManager.getInstance().getSex() == 1) {
                this.sortType = savedInstanceState.getInt("KEY_CHAT_SORT_TYPE_MALE", 0);
                this.selectType = savedInstanceState.getInt("KEY_CHAT_SELECT_TYPE_MALE", 0);
                this.sortIndex = savedInstanceState.getInt("KEY_CHAT_SORT_INDEX_TYPE_MALE", 0);
                this.selectIndex = savedInstanceState.getInt("KEY_CHAT_SELECT_INDEX_TYPE_MALE", 0);
            } else {
                this.sortType = savedInstanceState.getInt("KEY_CHAT_SORT_TYPE_FEMALE", 0);
                this.selectType = savedInstanceState.getInt("KEY_CHAT_SELECT_TYPE_FEMALE", 0);
                this.sortIndex = savedInstanceState.getInt("KEY_CHAT_SORT_INDEX_TYPE_FEMALE", 0);
                this.selectIndex = savedInstanceState.getInt("KEY_CHAT_SELECT_INDEX_TYPE_FEMALE", 0);
            }
        } else {
            this.sortType = 0;
            this.selectType = 0;
            this.sortIndex = 0;
            this.selectIndex = 0;
        }
        ProtocolManager.getInstance().addCallback(this.protocolCallback);
        // The check avoids a second register call, which EventBus rejects with an exception for a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Only one key set is written: sex 1 uses the MALE keys, any other value the FEMALE keys.
        if (AccountManager.getInstance().getSex() == 1) {
            outState.putInt("KEY_CHAT_SORT_TYPE_MALE", this.sortType);
            outState.putInt("KEY_CHAT_SELECT_TYPE_MALE", this.selectType);
            outState.putInt("KEY_CHAT_SORT_INDEX_TYPE_MALE", this.sortIndex);
            outState.putInt("KEY_CHAT_SELECT_INDEX_TYPE_MALE", this.selectIndex);
            return;
        }
        outState.putInt("KEY_CHAT_SORT_TYPE_FEMALE", this.sortType);
        outState.putInt("KEY_CHAT_SELECT_TYPE_FEMALE", this.selectType);
        outState.putInt("KEY_CHAT_SORT_INDEX_TYPE_FEMALE", this.sortIndex);
        outState.putInt("KEY_CHAT_SELECT_INDEX_TYPE_FEMALE", this.selectIndex);
    }

    public HomeFragment getHomeFragment() {
        // Looked up lazily from the host ActivityHome and cached. It stays null, and is retried on
        // the next call, while no activity is attached.
        if (this.homeFragment == null) {
            ActivityHome homeActivity = (ActivityHome) getActivity();
            if (homeActivity != null) {
                this.homeFragment = homeActivity.getHomeFragment();
            }
        }
        return this.homeFragment;
    }

    private void initActionBar(View contentView) {
        this.actionBar = (CustomActionBarView) contentView.findViewById(R.id.custom_actionbar);
        this.actionBar.setFoldTitleIcon();
        this.actionBar.setTitleAction(new TitleMenuClickListener(this));
        this.actionBar.setRightButtonIcon(R.drawable.v2_btn_platform_filter, new SelectClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chat_list, container, false);
        initViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // An existing loader is restarted so it is rebuilt through onCreateLoader with the current
        // sortType and selectType; initLoader alone would keep the old query.
        if (((Loader) getLoaderManager().getLoader(this.loaderId)) != null) {
            getLoaderManager().restartLoader(this.loaderId, null, this);
        } else {
            getLoaderManager().initLoader(this.loaderId, null, this);
        }
        refreshUnreadBadge();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        refreshUnreadBadge();
    }

    /**
     * Shows the unread total on the chat tab, capped at 99 (150 unread shows "99"), and hides the
     * badge at 0. It does nothing when the tab view is missing.
     */
    final void refreshUnreadBadge() {
        int count;
        HomeTabView tabView = ((ActivityHome) getActivity()).getChatTabView();
        if (tabView != null) {
            count = ChatDbWriter.getUnreadCount();
            if (count > 99) {
                count = 99;
            }
            if (count != 0) {
                tabView.showFlag(String.valueOf(count));
            } else {
                tabView.hideFlag();
            }
        }
    }

    @Override
    public void onItemCleared(String type) {
        this.actionBar.collapseTitle();
    }

    @Override
    public void onItemSelected(String type, int position) {
        this.actionBar.collapseTitle();
        // The type string is the identity set on the top menu, compared without regard to case.
        // Positions outside the item array are ignored.
        if ("select".equalsIgnoreCase(type)) {
            if (position >= 0 && position < this.selectItems.length) {
                this.selectIndex = position;
                String str = this.selectItems[position];
                if (getResources().getString(R.string.select_order_all).equals(str)) {
                    this.selectType = 0;
                } else if (getResources().getString(R.string.select_order_new).equals(str)) {
                    this.selectType = 1;
                    // Arms the one-time empty-result toast for this filter.
                    this.showNoNewTip = true;
                } else if (getResources().getString(R.string.select_order_star).equals(str)) {
                    this.selectType = 2;
                } else if (getResources().getString(R.string.select_order_group).equals(str)) {
                    this.selectType = 3;
                }
                // Restarting makes onCreateLoader build a query with the new selectType.
                getLoaderManager().restartLoader(this.loaderId, null, this);
            }
        } else if ("sort".equalsIgnoreCase(type) && position >= 0 && position < this.sortItems.length) {
            this.sortIndex = position;
            String str = this.sortItems[position];
            if (getResources().getString(R.string.sort_order_time).equals(str)) {
                this.sortType = 0;
            } else if (getResources().getString(R.string.sort_order_rich).equals(str)) {
                this.sortType = 1;
            } else if (getResources().getString(R.string.sort_order_init).equals(str)) {
                this.sortType = 2;
            }
            // A sort change reloads local rows at once, then asks the server only if this sort's
            // last sync is over five minutes old.
            getLoaderManager().restartLoader(this.loaderId, null, this);
            if (isSyncExpired()) {
                syncChatData();
            }
        }
    }

    /**
     * Builds the list with the empty view, a header holding the mark-all-read and create-group
     * buttons, and a footer whose content height onLoadFinished adjusts. The adapter starts with
     * no cursor until the first load.
     */
    private void initViews(View contentView) {
        initActionBar(contentView);
        this.emptyView = View.inflate(getContext(), R.layout.view_load_complete, null);
        this.chatListView = (PullListView) contentView.findViewById(R.id.chat_list);
        this.chatListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        this.chatListView.setOnLoadingListener(new PullRefreshListener(this));
        ((TextView) this.emptyView.findViewById(R.id.loading_text)).setText(getString(R.string.man_tip));
        ((TextView) this.emptyView.findViewById(R.id.loading_text2)).setOnClickListener(new YuanfenClickListener(this));
        this.chatListView.setNoContentView(this.emptyView);
        this.headerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_chat_list_header, null, false);
        this.markAllReadButton = (TextView) this.headerView.findViewById(R.id.mark_all_read_btn);
        this.markAllReadButton.setOnClickListener(new UnreadClickListener(this));
        this.createGroupButton = (TextView) this.headerView.findViewById(R.id.create_group_btn);
        this.createGroupButton.setOnClickListener(new CreateGroupClickListener(this));
        this.chatListView.getRefreshableView().addHeaderView(this.headerView);
        this.footerView = LayoutInflater.from(getActivity()).inflate(R.layout.view_chat_list_footer, null, false);
        this.footerContent = this.footerView.findViewById(R.id.content);
        this.chatListView.getRefreshableView().addFooterView(this.footerView);
        this.chatAdapter = new ChatListAdapter(getActivity(), null);
        this.chatListView.setAdapter(this.chatAdapter);
        this.msgTipLayout = (LinearLayout) contentView.findViewById(R.id.msg_tip_layout);
        this.msgTipLayout.setOnClickListener(new RetryClickListener(this));
        this.topMenuView = (TopMenuView) contentView.findViewById(R.id.top_menu);
        this.topMenuView.setTopMenuViewInterface(this);
        this.topMenuView.setFragmentHome(getHomeFragment());
        // Menu arrays depend on sex: 1 takes the male arrays, any other value the female ones.
        if (AccountManager.getInstance().getSex() == 1) {
            this.sortItems = getResources().getStringArray(R.array.chat_list_sort_man);
            this.selectItems = getResources().getStringArray(R.array.chat_list_select_man);
            return;
        }
        this.sortItems = getResources().getStringArray(R.array.chat_list_sort_female);
        this.selectItems = getResources().getStringArray(R.array.chat_list_select_female);
    }

    protected void showReadAllDialog() {
        this.confirmDialog = DialogHelper.showCancelableListDialog(getActivity(), getResources().getString(R.string.is_set_all_read), getResources().getStringArray(R.array.chat_list_read_all_confirm), new DialogClickListener(this), false);
        this.confirmDialog.show();
    }

    /**
     * Fills the empty view's tip and action texts for the current sex, inflating the view if none
     * exists. It returns without change when the fragment has no context or host.
     */
    private void updateEmptyTip() {
        if (getContext() != null) {
            if (this.emptyView == null) {
                this.emptyView = View.inflate(getContext(), R.layout.view_load_complete, null);
            }
            int sex = AccountManager.getInstance().getSex();
            TextView tipTextView = (TextView) this.emptyView.findViewById(R.id.loading_text);
            TextView actionTextView = (TextView) this.emptyView.findViewById(R.id.loading_text2);
            if (getHost() != null) {
                if (sex != 1) {
                    tipTextView.setText(getString(R.string.girl_tip_no_msg_no_yuanfen));
                    actionTextView.setText(getString(R.string.open_peng_yuanfen));
                    return;
                }
                tipTextView.setText(getString(R.string.girl_tip));
                actionTextView.setText(getString(R.string.go_to_chat));
            }
        }
    }

    /**
     * Compares the time since the current sort's own last sync with five minutes. For example, a
     * stamp of 0, as before any sync, is stale, while a sync 200000 ms ago is not. An unknown
     * sortType reports false.
     */
    final boolean isSyncExpired() {
        long now = System.currentTimeMillis();
        if (this.sortType == 0) {
            return now - this.lastTimeSyncAll > this.REFRESH_INTERVAL_MS;
        } else if (this.sortType == 1) {
            return now - this.lastRichSyncTime > this.REFRESH_INTERVAL_MS;
        } else {
            if (this.sortType == 2) {
                return now - this.lastInitSyncTime > this.REFRESH_INTERVAL_MS;
            }
            return false;
        }
    }

    final void syncChatData() {
        // Sort 0 requests the full list and stamps the time when the request is sent, not when it
        // answers.
        if (this.sortType == 0) {
            updateEmptyTip();
            loadRemoteChats();
            this.lastTimeSyncAll = System.currentTimeMillis();
        } else if (this.sortType == 1) {
            updateEmptyTip();
            // Sorts 1 and 2 send the ids already in the local database. With none, nothing is sent
            // and the stamp stays old, so the next check still finds the data stale.
            long[] ids = ChatDbWriter.getChatIds();
            if (ids != null && ids.length > 0) {
                requestChatsByIds(1, ids);
                this.lastRichSyncTime = System.currentTimeMillis();
            }
        } else if (this.sortType == 2) {
            updateEmptyTip();
            long[] ids = ChatDbWriter.getChatIds();
            if (ids != null && ids.length > 0) {
                requestChatsByIds(2, ids);
                this.lastInitSyncTime = System.currentTimeMillis();
            }
        }
    }

    private void requestChatsByIds(int type, long[] ids) {
        // The ids are joined into one parameter, and the type equals the current sortType, 1 or 2.
        IdateApi.getInstance().getSortedChatList(type, UrlUtils.joinLongs(ids), new SortChatListCallback(this, this));
    }

    final void loadRemoteChats() {
        IdateApi.getInstance().getChatItemList(new ChatListCallback(this, this));
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatItemDeletedEvent event) {
        ToastUtil.showToastRes(getActivity(), R.string.delete_chat_item_success);
        if (this.chatAdapter.getCount() == 0) {
            getLoaderManager().restartLoader(this.loaderId, null, this);
        }
        refreshUnreadBadge();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TextCodeHolder event) {
        ToastUtil.showToast(getActivity(), event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChatListReloadEvent event) {
        getLoaderManager().restartLoader(this.loaderId, null, this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CodeTextPair event) {
        ToastUtil.showToast(getActivity(), event.getText());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(StringHolder event) {
        if (TextUtils.isEmpty(event.getTitle())) {
            if (!TextUtils.isEmpty(event.getText())) {
                ToastUtil.showToast(getActivity(), event.getText());
            }
        } else {
            ToastUtil.showToast(getActivity(), event.getTitle());
            getLoaderManager().restartLoader(this.loaderId, null, this);
        }
    }

    @Override
    public void onTabSelected() {
        // Only stale data triggers a refresh, posted 500 ms later on the current thread's looper.
        if (isSyncExpired()) {
            new Handler().postDelayed(new RefreshRunnable(this), 500);
        }
    }

    @Override
    public void onTabReselected() {
        // Scrolls back to the first row when needed, then starts the pull-to-refresh from code.
        if (this.chatListView != null) {
            if (this.chatListView.getRefreshableView().getFirstVisiblePosition() != 0) {
                this.chatListView.getRefreshableView().setSelection(0);
            }
            this.chatListView.startRefreshing();
        }
    }

    @Override
    public void onTabDoubleTapped() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the registrations taken in onCreate.
        ProtocolManager.getInstance().removeCallback(this.protocolCallback);
        EventBus.getDefault().unregister(this);
    }

    @Override
    public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
        // Reads sortType and selectType once, when the loader is created or restarted.
        return ChatCursorLoaderFactory.create(getActivity(), this.sortType, this.selectType);
    }

    @Override
    public void onLoadFinished(Loader<Cursor> loader, Cursor data) {
        this.chatAdapter.swapCursor(data);
        int count = data.getCount();
        if (count == 0) {
            updateEmptyTip();
            this.chatListView.showNoContent();
            if (this.selectType == 1 && this.showNoNewTip) {
                this.showNoNewTip = false;
                ToastUtil.showToastRes(getActivity(), R.string.no_new_tip);
            }
        } else {
            this.chatListView.showContent();
            // Mark-all-read is enabled only while the database reports unread messages.
            if (ChatDbWriter.getUnreadCount() == 0) {
                this.markAllReadButton.setEnabled(false);
            } else {
                this.markAllReadButton.setEnabled(true);
            }
            // Worked example with a list height of 1000 px and an item height of 120 px: 5 rows
            // give 600 < 1000, so the footer is 400 px; 9 rows give 1080, so it is 0. Header
            // height is not counted.
            int listViewHeight = this.chatListView.getHeight();
            float itemHeight = (float) getResources().getDimensionPixelSize(R.dimen.chat_list_item_height);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.footerContent.getLayoutParams();
            // 用底部留白把列表补满一屏
            if (((float) count) * itemHeight < ((float) listViewHeight)) {
                params.height = (int) (((float) listViewHeight) - (((float) count) * itemHeight));
            } else {
                params.height = 0;
            }
            this.footerContent.setLayoutParams(params);
        }
        // Every finished load triggers a server sync unless disabled; unlike tab selection, this
        // path is not limited by isSyncExpired.
        syncIfNeeded();
    }

    private void syncIfNeeded() {
        if (!this.autoSyncDisabled) {
            syncChatData();
        }
    }

    @Override
    public void onLoaderReset(Loader<Cursor> loader) {
        // Drops the cursor so the adapter no longer holds it after the loader is reset.
        this.chatAdapter.swapCursor(null);
    }
}
