/*
 * Shows the paged list of recommended users with a top filter menu and a sort picker.
 * onFirstVisible resets paging to page 1, and loadIfNeeded sends the current sort settings and
 * pageIndex to IdateApi. RecommendListCallback then fills the adapter, advances pageIndex and
 * saves the sort settings, which onCreate reads back. The small listener classes read and write
 * the package-private fields (listView, adapter, pageIndex, sortDialog and the two sort types)
 * directly. The top menu's confirm opens a separate search screen instead of filtering this list.
 */
package com.netease.idate.home.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.framework.widget.DialogHelper;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.widget.MenuItemListener;
import com.netease.idate.common.widget.TopMenuView;
import com.netease.idate.home.adapter.RecommendUserAdapter;
import com.netease.idate.home.view.widget.TcEntranceView;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.RecommendUserInfo;

import java.util.List;

import net.simonvt.numberpicker.NumberPicker;

public class RecommendFragment extends
	BaseFragment implements MenuItemListener, ScrollableTab {

	// 推荐列表展示
    ActivityEngagementBase host;
    PullListView listView;
    RecommendUserAdapter adapter;
    View footerView;
    /**
     * The next page to request. RecommendListCallback advances it after each load and sets it to 0
     * after the last page.
     */
    int pageIndex;
    /**
     * The rank header is created lazily and reset with each new list view, so it gets added again.
     */
    private View rankHeader;

    // 顶部选择框
    private TopMenuView topMenu;
    private String[] sortLabels;
    private String[] sortLabelsFirst;
    private String[] sortLabelsSecond;
    /**
     * Holds only the latest picker dialog, because each showSortPicker call replaces it.
     */
    AlertDialog sortDialog;

    /**
     * Time of the last reload from page 1, which onPageSelected compares against.
     */
    private long lastRefreshTime = 0;

    /**
     * Compared case-insensitively with the menu key in onItemSelected.
     */
    private final String sortKey = "sort";

    /** 当前默认分类 */
    private int sortIndex = 0;

    /**
     * Both sort types are 0-based picker choices. onCreate restores them from AppSettings, and
     * they are written back after each successful load.
     */
    int sortTypeOne = 0;
    int sortTypeTwo = 0;

    /**
     * Holds one checked label per sort position, indexed by onItemSelected's position 0 or 1.
     */
    private String[] pickerValues = new String[2];

    private PullListView.OnLoadingListener refreshListener = new RecommendPullRefreshListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the last saved sort choices, so a new instance starts with them.
        sortIndex = AppSettings.getRecommendSortIndex(getContext());
        sortTypeTwo = AppSettings.getRecommendSortTypeTwo(getContext());
        sortTypeOne = AppSettings.getRecommendSortTypeOne(getContext(), 0);

        // The host activity must be an ActivityEngagementBase, or this cast throws.
        host = (ActivityEngagementBase) getActivity();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_recommend_list_layout,
				container, false);

		initListView(rootView);

		return rootView;
	}

    private void initListView(View rootView) {
        listView = (PullListView) rootView.findViewById(R.id.recomment_listview);
        // Each onCreateView brings a new list view, so the old header reference is dropped and
        // showRankHeader adds a fresh header.
        rankHeader = null;
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.initLoadMore();
        listView.setOnLoadingListener(refreshListener);
        adapter = new RecommendUserAdapter(host);
        listView.setOnItemClickListener(adapter);
        listView.setAdapter(adapter);

        // The menu setup ends by starting the list's refresh, so the list and adapter must be
        // ready first.
        initTopMenu(rootView);
    }

    private void initTopMenu(View rootView) {

        topMenu = (TopMenuView) rootView.findViewById(R.id.top_menu);
        topMenu.setTopMenuViewInterface(this);

        // This is null unless the activity is an ActivityHome.
        topMenu.setFragmentHome(getHomeMenu());
        topMenu.setConfirmClick(new SearchClickListener(this));
        topMenu.prepareFilter();
        listView.startRefreshing();
    }

    final void openSearchList(int l,
                              int age,
                              int distance,
                              int gender,
                              int sort) {

        // Only gender, l, age, sort and distance vary here; every other filter argument is a fixed
        // value.
        ActivitySearchList.startWithFilters(getContext(), gender, l, age, 0, 0,
                0, false, 0, -1, 0, false, sort, 0, distance, 2);
    }

    void showRankHeader(List<RecommendUserInfo> topUsers) {

        TcEntranceView h;

        // The header is created and added once, and later calls only rebind it.
        if (rankHeader == null && getContext() != null) {
            h = new TcEntranceView(getContext());
            h.findViewById(R.id.circle_attention_divider).setVisibility(View.VISIBLE);
            h.setViewOnClickListener(new RankingSummaryClickListener(this));
            rankHeader = h;
            listView.getRefreshableView().addHeaderView(rankHeader);
        } else {
            h = (TcEntranceView) rankHeader;
        }

        // getHost returns null once the fragment is detached, and the title lookup needs an
        // attached fragment, so binding is skipped in that case.
        if (getHost() != null) {
            h.bindRecommendUsers(
                    (String) getText(R.string.rank_summary_title), topUsers);
        }
    }

    @Override
    public void onFirstVisible() {

        // Before onCreateView there is no list to reload.
        if (listView == null) {
            return;
        }

        scrollListToTop();

        if (listView != null) {
            listView.setHasMore(true);
        }

        // Every full reload restarts at page 1, which RecommendListCallback treats as a fresh
        // list, clearing the adapter.
        pageIndex = 1;
        lastRefreshTime = System.currentTimeMillis();
        loadIfNeeded();
    }

    @Override
    public void loadIfNeeded() {

        // For example, sortTypeOne 1 and sortTypeTwo 0 send index 1 and flag 1, while a value
        // outside 0 and 1 sends null.
        IdateApi.getInstance().loadNewRecList(
                sortIndexForFlag(sortTypeOne), sortFlagForIndex(sortTypeTwo), pageIndex,
                new RecommendListCallback(this, this));
    }

    final void refreshList() {
        loadIfNeeded();
    }

    private void scrollListToTop() {

        if (listView == null) {
            return;
        }

        listView.post(new ScrollToTopTask(this));

    }

    @Override
    public void onPageSelected() {
        // 5*60*1000 is 300000 ms, so returning to this page after more than five minutes reloads
        // from page 1.
        if (System.currentTimeMillis() - lastRefreshTime > 5*60*1000) {
            onFirstVisible();
        }
    }

    @Override
    public boolean isAtTop() {
        // Returns true only while the top menu is showing.
        return topMenu != null && topMenu.isShowing();
    }

    @Override
    public void onPageUnselected() {

        // Skipped while the menu is busy. A hidden menu is prepared again before the toggle.
        if (topMenu != null && !topMenu.isBusy()) {
            if (!topMenu.isShowing()) {
                hideTopMenu();
            }
            topMenu.toggle();
        }
    }

    @Override
    public void onTabRefresh() {
        if (topMenu != null) {
            topMenu.toggle();
        }
    }

    @Override
    public void onItemSelected(String key, int position) {

        // Positions outside the label array are ignored.
        if (sortKey.equalsIgnoreCase(key) && position >= 0
                && position < sortLabels.length) {
            sortIndex = position;
            showSortPicker(position, getSortLabels(position),
                    pickerValues[position]);
        }
    }

    @Override
    public void onItemCleared(String filterKey) {
        // do nothing
    }

    @Override
    public void scrollToTop() {
        onFirstVisible();
    }

    final void resetTopMenu() {
        hideTopMenu();
    }

    private void hideTopMenu() {
        topMenu.prepareFilter();
    }

    private void showSortPicker(int type, String[] sortLabels, String checked) {
        View v = host.getLayoutInflater().inflate(
                R.layout.view_choose_detail_info_income, null);

        NumberPicker p = (NumberPicker) v.findViewById(R.id.picker);

        TextView title = (TextView) v.findViewById(R.id.title);
        title.setText(getString(R.string.select_please));

        TextView cancelBtn = (TextView) v.findViewById(R.id.cancel);
        TextView confirmBtn = (TextView) v.findViewById(R.id.ok);

        ImageView upBtn = (ImageView) v.findViewById(R.id.up);
        ImageView downBtn = (ImageView) v.findViewById(R.id.down);

        // The picker counts from 1, and SortFormatter maps value v to label v-1.
        p.setMinValue(1);
        p.setMaxValue(sortLabels.length);
        p.setFormatter(new SortFormatter(this, sortLabels));
        // Any checked label other than the first one selects value 2.
        p.setValue(checked.equals(sortLabels[0]) ? 1 : 2);

        cancelBtn.setOnClickListener(new DialogCancelClickListener(this));
        // Confirm stores the picker value minus one into the sort type chosen by type.
        confirmBtn.setOnClickListener(new SortConfirmClickListener(this, p, type));
        upBtn.setOnClickListener(new PickerDecrementListener(this, p));
        downBtn.setOnClickListener(new IncrementClickListener(this, p));

        sortDialog = DialogHelper.createDialogBuilder(host).setView(v).create();
        sortDialog.setOnDismissListener(new SortDialogDismissListener(this));
        sortDialog.show();
    }

    private String[] getSortLabels(int position) {
        String[] sortLabels = null;
        switch (position) {
            case 0:
                sortLabels = sortLabelsFirst;
                break;
            case 1:
                sortLabels = sortLabelsSecond;
                break;

        }
        return sortLabels;
    }

    /**
     * Maps 0 to 1 and 1 to 0, and any other index gives null.
     */
    private Integer sortFlagForIndex(int sortIndex) {
        Integer sortFlag = null;

        switch (sortIndex) {
            case 0:
                sortFlag = 1;
                break;
            case 1:
                sortFlag = 0;
                break;
        }
        return sortFlag;
    }

    /**
     * Passes 0 and 1 through unchanged, and any other value gives null.
     */
    private Integer sortIndexForFlag(int sortFlag) {
        Integer index = null;

        switch (sortFlag) {
            case 0:
                index = 0;
                break;
            case 1:
                index = 1;
                break;
        }
        return index;
    }

    private HomeFragment getHomeMenu() {
        android.support.v4.app.FragmentActivity activity =
                getActivity();
        if (activity instanceof ActivityHome) {
            return ((ActivityHome) activity).getHomeFragment();
        }
        return null;
    }
}
