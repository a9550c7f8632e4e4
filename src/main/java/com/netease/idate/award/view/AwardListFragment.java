/*
 * Shows the main award list with a header counter and a sort menu, and is the view that
 * AwardListPresenter calls back. onCreateView builds the action bar, list, header and top menu,
 * then creates the presenter with the mapped sort type. Refreshes all go through onFirstVisible,
 * which is called by the pull-list listener, by the tab callbacks and by a menu choice. The
 * presenter answers through onList, onEmpty, onRecommendLoaded and the other AwardView methods,
 * which fill the adapter and the header. sortType holds the menu position and survives
 * re-creation, and lastRefreshTime limits refreshes from tab events to one per minute.
 */
package com.netease.idate.award.view;


import com.netease.engagement.view.PullListView;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.award.AwardView;
import com.netease.idate.award.adapter.AwardAdapter;
import com.netease.idate.award.presenter.AwardListPresenter;
import com.netease.idate.award.view.listener.AwardGifControllerPullListView;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.LazyLoadFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.common.widget.MenuItemListener;
import com.netease.idate.common.widget.TopMenuView;
import com.netease.idate.home.HomeActions;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.HomeFragment;
import com.netease.idate.model.BooleanHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;

public class AwardListFragment extends LazyLoadFragment implements AwardView, MenuItemListener, HomeActions {

    private CustomActionBarView actionBar;
    private AwardGifControllerPullListView listView;
    private AwardAdapter adapter;
    /**
     * Package-visible so AwardListRefreshListener can call loadMore on it.
     */
    AwardListPresenter presenter;
    private LinearLayout headerView;
    private TextView publishedCountView;
    private TextView joinedCountView;
    private TextView wonCountView;
    private TextView totalCountView;
    private LinearLayout countBackgroundLayout;
    private LinearLayout countLayout;
    private LinearLayout hundredThousandLayout;

    /**
     * Package-visible so AwardListFilterClickListener can fill and toggle it.
     */
    TopMenuView topMenu;
    String[] filterTypes;
    /**
     * Must equal the identify that AwardListFilterClickListener sets; onItemSelected ignores
     * selections tagged with anything else.
     */
    private final String sortKey = "sort";
    /**
     * Menu position, from 0 to filterTypes.length - 1; it is not the presenter's type, which comes
     * from mapSortType.
     */
    int sortType = 0;

    /**
     * Time the latest refresh started, set in onFirstVisible. onTabSelected and onTabReselected
     * compare against it.
     */
    private long lastRefreshTime = 0;

    public static AwardListFragment newInstance() {
        AwardListFragment awardListFragment = new AwardListFragment();
        return awardListFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the menu position saved under "mType"; on a first creation it stays 0.
        if (null != savedInstanceState) {
            sortType = savedInstanceState.getInt("mType");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key that onCreate reads back.
        outState.putInt("mType", sortType);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // presenter is null if the view was never created.
        if (null != presenter) {
            presenter.onStop();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_award_list, container, false);
        initActionBar(view);
        initListView(view);
        // A presenter left from an earlier onCreateView is stopped before it is replaced; the new
        // one gets the mapped type, e.g. restored position 1 becomes type 3.
        if (null != presenter) {
            presenter.onStop();
        }
        presenter = new AwardListPresenter(this, mapSortType(sortType));
        return view;
    }

    private void initActionBar(final View view) {
        actionBar = (CustomActionBarView) view.findViewById(R.id.custom_actionbar);
        actionBar.setLeftButtonIcon(R.drawable.v2_btn_platform_filter, new AwardListFilterClickListener(this));
        actionBar.setRightButtonTextAction(getString(R.string.create_award), new AwardListPublishClickListener(this));
    }

    private void initListView(final View view) {
        initHeaderView();
        listView = (AwardGifControllerPullListView) view.findViewById(R.id.award_listview);
        // Bottom is the screen height minus 48dp and top is the status bar plus 48dp; e.g. with
        // density 3, 48dp is 144px, so a 1920px screen gives a bottom of 1776.
        listView.setBottomMargin(ScreenUtils.getScreenHeight(getContext()) - DensityUtils.dpToPx(getContext(), 48f));
        listView.setTopMargin(ScreenUtils.getStatusBarHeight(getContext()) + DensityUtils.dpToPx(getContext(), 48f));
        listView.initGifController();
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        if (null != headerView) {
            listView.getRefreshableView().addHeaderView(headerView);
        }
        adapter = new AwardAdapter(getActivity());
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(refreshListener);
        topMenu = (TopMenuView) view.findViewById(R.id.top_menu);
        topMenu.setTopMenuViewInterface(this);
        topMenu.setFragmentHome(getHomeFragment());
        // filterTypes is loaded here, and AwardListFilterClickListener reloads the menu from it
        // later; this first setItems passes 0 even when sortType was restored.
        filterTypes = getResources().getStringArray(R.array.award_list_filter_type);
        topMenu.setItems(filterTypes, 0);
    }

    private void initHeaderView() {
        headerView = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_award_list_head, null);
        publishedCountView = (TextView) headerView.findViewById(R.id.count1);
        joinedCountView = (TextView) headerView.findViewById(R.id.count2);
        wonCountView = (TextView) headerView.findViewById(R.id.count3);
        totalCountView = (TextView) headerView.findViewById(R.id.count4);
        countBackgroundLayout = (LinearLayout) headerView.findViewById(R.id.count_lin_bg);
        countLayout = (LinearLayout) headerView.findViewById(R.id.count_lin);
        hundredThousandLayout = (LinearLayout) headerView.findViewById(R.id.lin_100000);
        // Typeface.createFromAsset throws if the font asset is missing; all four digit views share
        // this one face.
        Typeface face = Typeface.createFromAsset(getActivity().getAssets(), "fontsConf/BebasKai_Regular.ttf");
        publishedCountView.setTypeface(face);
        joinedCountView.setTypeface(face);
        wonCountView.setTypeface(face);
        totalCountView.setTypeface(face);
        // Tapping anywhere on the header opens the user's own awards page.
        headerView.setOnClickListener(new AwardListUserAwardsClickListener(this));
    }

    private void scrollListToTop() {
        if (null != listView) {
            // Jumps the inner ListView to row 0, the header, and then tells the pull list it is at
            // the top.
            listView.getRefreshableView().setSelection(0);
            listView.onScrollToTop();
        }
    }

    /**
     * Pull-to-refresh and first loading both go to onFirstVisible; loading more goes to
     * presenter.loadMore.
     */
    private PullListView.OnLoadingListener refreshListener = new AwardListRefreshListener(this);

    @Override
    public void onFirstVisible() {
        // Stamped before the request starts, so onTabSelected and onTabReselected skip any refresh
        // within the next 60 seconds.
        lastRefreshTime = System.currentTimeMillis();
        if (null != listView && !listView.isRefreshing()) {
            // Only shows the loading view: startLoading would ask for the first page again, which
            // comes back here.
            listView.getLoadingView().setVisibility(View.VISIBLE);
        }
        // presenter stays null until onCreateView runs.
        if (null != presenter) {
            presenter.refresh();
        }
    }

    @Override
    public void onTabSelected() {
        // 60 * 1000 = 60000 ms; e.g. coming back to the tab 45 s after a refresh does nothing,
        // while after 61 s it refreshes.
        if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            onFirstVisible();
        }
    }

    @Override
    public void onTabReselected() {
        // Uses the same 60-second limit as onTabSelected.
        if (System.currentTimeMillis() - lastRefreshTime > 60 * 1000) {
            onFirstVisible();
        }
    }

    @Override
    public void onTabDoubleTapped() {
        // A double tap only scrolls and never reloads.
        scrollListToTop();
    }

    /**
     * Clearing the menu keeps the current sort.
     */
    @Override
    public void onItemCleared(String identify) {

    }

    @Override
    public void onItemSelected(String identify, int index) {
        // Only sort-menu choices with an index inside filterTypes are applied; e.g. index 1 sets
        // presenter type 3, then onFirstVisible reloads and resets lastRefreshTime.
        if (sortKey.equalsIgnoreCase(identify) && index >= 0 && index < filterTypes.length) {
            sortType = index;
            presenter.setAwardType(mapSortType(sortType));
            this.onFirstVisible();
        }
    }

    /**
     * Maps the filter menu position to the sort type passed to the presenter.
     */
    private int mapSortType(int type) {
        int temp;
        // Positions 1, 2 and 3 give 3, 0 and 1; position 0 and any other value give 2.
        switch (type) {
            case 1:
                temp = 3;
                break;
            case 2:
                temp = 0;
                break;
            case 3:
                temp = 1;
                break;
            default:
                temp = 2;
                break;
        }
        return temp;
    }

    @Override
    public void onEmpty() {
        // Old items are cleared before the no-content view is shown, so none remain under it.
        adapter.clear();
        adapter.notifyDataSetChanged();
        listView.showNoContent();
        listView.onLoadingComplete();
    }

    @Override
    public void onList(List<AwardInfo> awardInfos, boolean hasMore, boolean isAppend) {
        // A first page replaces the items and later pages append; hasMore tells the list whether
        // to offer loading more.
        if (!isAppend) {
            adapter.clear();
        }
        adapter.addItems(awardInfos);
        listView.setHasMore(hasMore);
        listView.onLoadingComplete();
    }

    @Override
    public void onRecommendLoaded(List<RecommendActivityInfo> list, int num) {
        // num 0 shows the background picture without digits, -1 hides the whole counter, and any
        // other value shows it as four digits.
        if (num == 0) {
            countLayout.setVisibility(View.GONE);
            countBackgroundLayout.setVisibility(View.VISIBLE);
            countBackgroundLayout.setBackgroundResource(R.drawable.pic_reward_100000);
            hundredThousandLayout.setVisibility(View.VISIBLE);
        } else if (num == -1) {
            countBackgroundLayout.setVisibility(View.GONE);
            countLayout.setVisibility(View.GONE);
            hundredThousandLayout.setVisibility(View.GONE);
        } else {
            countBackgroundLayout.setVisibility(View.VISIBLE);
            countLayout.setVisibility(View.VISIBLE);
            hundredThousandLayout.setVisibility(View.VISIBLE);
            // Splits num into thousands, hundreds, tens and units; e.g. 2583 gives first 2, second
            // (2583-2000)/100 = 5, third (583-500)/10 = 8 and fouth 3. For 12345 the first value
            // is 12, because nothing limits it to one digit.
            int first = num / 1000;
            int second = (num - 1000 * first) / 100;
            int third = (num - 1000 * first - 100 * second) / 10;
            int fouth = num - 1000 * first - 100 * second - 10 * third;
            publishedCountView.setText(first + "");
            joinedCountView.setText(second + "");
            wonCountView.setText(third + "");
            totalCountView.setText(fouth + "");
        }
        // The click listener is replaced on each call, in all three branches, and it opens the
        // first item of this list.
        countBackgroundLayout.setOnClickListener(new RecommendActivityClickListener(this, list));
    }

    @Override
    public void onJoinAward(JoinAward joinAward) {
        if (null != adapter) {
            adapter.addJoinUser(joinAward);
        }
    }

    @Override
    public void onAwardStatusChanged(int code, String errorMessage, long score) {
        // score is passed on as awardId.
        handleUploadResult(code, errorMessage, score);
    }

    private void handleUploadResult(final int requestCode, String message, final long awardId) {
        // Code 1904 opens the join dialog on the home fragment; any other code only shows the
        // message as a toast.
        if (requestCode == 1904) {
            if (getHomeFragment() != null) {
                // A null or empty message falls back to the upload-photo text.
                String title = TextUtils.isEmpty(message) ? EngagementApp.getInstance().getString(R.string.text_upload_photo) : message;
                getHomeFragment().showJoinAwardDialog(title, awardId);
            }
        } else {
            ToastUtil.showCustomToast(message);
        }
    }

    @Override
    public void onWinnerLoaded(int awardId, AwardWinnerInfo winnerInfo) {
        if (null != adapter) {
            adapter.onWinnerReceived(winnerInfo);
        }
    }

    @Override
    public void onRequestStart() {
        listView.getLoadingView().setVisibility(View.VISIBLE);
    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String message) {
        showToastText(message);
    }

    @Override
    public void onRefreshComplete() {
        // Closes the award dialog that handleUploadResult may have opened.
        if (getHomeFragment() != null) {
            getHomeFragment().dismissAwardDialog();
        }
    }

    /**
     * Returns null unless the fragment is hosted by ActivityHome, so every caller checks for null.
     */
    private HomeFragment getHomeFragment() {
        android.support.v4.app.FragmentActivity activity = getActivity();
        if (activity instanceof ActivityHome) {
            return ((ActivityHome) activity).getHomeFragment();
        }
        return null;
    }

    @Override
    public void onPause() {
        super.onPause();
        FileLog.logVerbose("FragmentAwardList", "FragmentAwardList onPause");
        // Posts a BooleanHolder on the default EventBus: true here on pause, and false in
        // onResume.
        EventBus.getDefault().post(new BooleanHolder(true));
    }

    @Override
    public void onResume() {
        super.onResume();
        FileLog.logVerbose("FragmentAwardList", "FragmentAwardList onResume");
        EventBus.getDefault().post(new BooleanHolder(false));
    }
}
