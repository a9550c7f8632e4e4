/*
 * Shows a paged pull-to-refresh circle list whose clickable header row opens
 * ActivityFriendsDynamic and can show an avatar with a new-content hint. onAttach builds the
 * presenter and the adapter, and onCreateView builds the list, the empty view and the header in
 * that order. onActivityCreated then joins the list and the adapter. A refresh resets pageIndex to
 * 1 and asks the presenter to refresh; AttentionRefreshListener requests pageIndex on load-more,
 * and setRefreshing advances it after each page. The CircleView callbacks end loading, switch the
 * header and the home tabs through showMessage, and report errors, while lastRefreshTime lets a
 * reselected page refresh itself once it is stale.
 */
package com.netease.idate.circle.attention;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.PullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.adapter.BaseItemAdapter;
import com.netease.idate.circle.common.api.CircleListSource;
import com.netease.idate.circle.common.api.CircleView;
import com.netease.idate.circle.common.presenter.CircleListPresenter;
import com.netease.idate.circle.friendsdynamic.view.ActivityFriendsDynamic;
import com.netease.idate.common.LazyLoadFragment;
import com.netease.idate.common.widget.MenuItemListener;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.home.view.HomeFragment;
import com.netease.idate.home.view.ScrollableTab;
import com.netease.service.helper.DensityUtils;

public class AttentionFragment extends LazyLoadFragment implements CircleView, MenuItemListener, ScrollableTab {

    /**
     * Next page for load-more: reset to 1 in onFirstVisible and raised by setRefreshing. Package
     * access lets AttentionRefreshListener read it.
     */
    int pageIndex = 1;
    LinearLayout headContainer;
    TextView newDynamicHint;
    /**
     * Package access lets AttentionScrollTask scroll this list and start its refresh.
     */
    PullListView listView;
    /**
     * Protected so a subclass can replace it in initPresenter; AttentionRefreshListener calls
     * loadPage on it.
     */
    protected CircleListSource presenter;
    private BaseItemAdapter adapter;
    private View emptyView;
    private TextView emptyText;
    private View headerView;
    private TextView headTitle;
    /**
     * Time in milliseconds of the last refresh start or completed page, which onPageSelected
     * compares with the current time.
     */
    private long lastRefreshTime = 0;

    /**
     * A single HeadView reused for the header avatar; showHeadView clears the container before
     * adding it again.
     */
    private HeadView headView;

    private View rootView;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Must run before the adapter is built, because the adapter is bound to the presenter it
        // receives here.
        initPresenter();
        adapter = new BaseItemAdapter<>(getContext(), presenter);
    }

    protected void initPresenter() {
        presenter = new CircleListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated without a parent, so layout params on the layout's root element are not
        // applied.
        rootView = inflater.inflate(R.layout.fragment_circle_attention_layout, null);
        initViews();
        return rootView;
    }

    private void updateHeader(String avatar) {
        // An empty or null avatar only hides the hint and keeps any avatar already shown; any
        // other value shows the hint and the avatar.
        if (TextUtils.isEmpty(avatar)) {
            setHeaderVisible(false, avatar);
        } else {
            if (newDynamicHint != null) {
                newDynamicHint.setVisibility(View.VISIBLE);
            }
            showHeadView(avatar);
        }
    }

    private void showHeadView(String url) {
        // Does nothing when no header was inflated, as with a subclass whose initHeader is empty.
        if (headerView != null) {
            headContainer = (LinearLayout) headerView.findViewById(
                R.id.container_toncheng);
            // Removing first detaches the reused HeadView; addView throws IllegalStateException
            // for a view that still has a parent.
            headContainer.removeAllViews();
            headView.bindViews();
            // A 24dp square avatar with an 8dp left margin, converted to pixels for the current
            // screen.
            final int headSize = DensityUtils.dipToPx(getActivity(), 24.0F);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(headSize, headSize);
            lp.setMargins(DensityUtils.dipToPx(getActivity(), 8.0F), 0, 0, 0);
            headContainer.addView(headView, lp);
            headView.setProfile(false, 1, url, -1);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        // Order matters: initEmptyView and initHeader both use listView, which initListView
        // assigns.
        initListView();
        initEmptyView();
        initHeader();
    }

    protected void initListView() {
        listView = (PullListView) rootView.findViewById(R.id.circle_attention_list);
        listView.init();
        listView.setOnLoadingListener(refreshListener);
    }

    protected void initHeader() {
        // The field survives view recreation, so the header layout is inflated once per fragment
        // instance and added to each new list.
        if (headerView == null) {
            headerView = LayoutInflater.from(getContext()).inflate(
                R.layout.view_header_tc_entrance, null);
        }
        headerView.findViewById(R.id.circle_attention_divider).setVisibility(View.VISIBLE);
        headTitle = (TextView) headerView.findViewById(R.id.home_index_people_head_title);
        newDynamicHint = (TextView) headerView.findViewById(R.id.mFriendDyanmicNew);
        headView = new HeadView(getContext());
        headTitle.setText(R.string.dynamic_friends);
        listView.getRefreshableView().addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setHomeTabsVisible(true);
                newDynamicHint.setVisibility(View.INVISIBLE);
                if (headContainer != null) {
                    headContainer.removeAllViews();
                }
                ActivityFriendsDynamic.start(getActivity());
            }
        });
    }

    final HomeFragment getHomeTabHost() {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityHome) {
            HomeFragment fragment = ((ActivityHome) activity).getHomeFragment();
            return fragment;
        }
        // Null whenever the host activity is not an ActivityHome.
        return null;
    }

    protected void initEmptyView() {
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.circle_view_no_content_layout,
            null);
        emptyText = (TextView) emptyView.findViewById(R.id.circle_text);
        emptyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getHomeTabHost().getContentPager().setCurrentItem(2);
            }
        });
        listView.setNoContentView(emptyView);
        listView.onLoadingComplete();
    }

    @Override
    public void onFirstVisible() {
        super.onFirstVisible();
        // Ignored until both the list and the presenter exist, so a visibility call that comes
        // before the views are built does nothing.
        if (listView != null && presenter != null) {
            pageIndex = 1;
            // Counts as a refresh for the staleness check in onPageSelected.
            lastRefreshTime = System.currentTimeMillis();
            listView.startRefreshing();
            presenter.refresh();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts the refresh indicator on each resume unless one is running; startLoading follows
        // only while the fragment is visible.
        if (!listView.isRefreshing()) {
            listView.startRefreshing();
        }
        if (isVisible()) {
            listView.startLoading();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    private PullListView.OnLoadingListener refreshListener = new AttentionRefreshListener(this);

    @Override
    public void onTabRefresh() {

    }

    @Override
    public void setRefreshing(boolean hasMore) {
        // Runs after each delivered page, so a load-more also restarts the five-minute window
        // checked in onPageSelected.
        lastRefreshTime = System.currentTimeMillis();
        listView.setHasMore(hasMore);
        listView.onLoadingComplete();
        // Points at the following page. For example, a refresh loads page 1 and leaves 2, and a
        // load-more then requests 2 and leaves 3.
        pageIndex++;
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showMessage(String message, boolean refresh) {
        if (!refresh) {
            // The count check keeps repeated calls from adding the same header twice.
            if (listView.getRefreshableView().getHeaderViewsCount() == 0) {
                listView.getRefreshableView().addHeaderView(headerView);
            }
            // The home tabs stay visible only when message is empty.
            setHomeTabsVisible(TextUtils.isEmpty(message));
        } else {
            // When refresh is true, the header is removed and the tabs are forced visible. In both
            // cases message then reaches updateHeader as the avatar URL.
            listView.getRefreshableView().removeHeaderView(headerView);
            setHomeTabsVisible(true);
        }
        updateHeader(message);
    }

    void setHomeTabsVisible(boolean visible) {
        FragmentActivity activity = getActivity();
        if (activity instanceof ActivityHome) {
            ((ActivityHome) activity).setTabsVisible(visible);
        }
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
        // The empty view replaces the list only when the presenter holds no items, so rows already
        // loaded stay after a failed load-more. The error text is always toasted.
        if (presenter.getSize() == 0) {
            listView.showNoContent();
        }
        ToastUtil.showToast(getContext(), err);
    }

    private void scrollListToTop() {
        if (listView != null) {
            // Posted to the list, so the scroll runs later on the UI thread through the view's
            // message queue.
            listView.post(new AttentionScrollTask(this));
        }
    }

    @Override
    public void onPageSelected() {
        // refresh again once the last refresh is older than five minutes
        if (System.currentTimeMillis() - lastRefreshTime > 300000L) {
            // Example: a last refresh 360000 ms ago exceeds 300000, so the list scrolls up and
            // refreshes; at 200000 ms nothing happens.
            scrollListToTop();
            // Runs before the posted scroll task, whose isRefreshing check then skips a second
            // start.
            listView.startRefreshing();
        }
    }

    @Override
    public boolean isAtTop() {
        return false;
    }

    @Override
    public void onPageUnselected() {

    }

    @Override
    public void scrollToTop() {
        scrollListToTop();
    }

    @Override
    public void onItemSelected(String s, int index) {

    }

    @Override
    public void onItemCleared(String s) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * A public toggle for the new-content hint. true also shows the avatar; false only hides the
     * hint and keeps any avatar already in the container.
     */
    public void setHeaderVisible(boolean value, String avatar) {
        if (newDynamicHint != null) {
            newDynamicHint.setVisibility(value ? View.VISIBLE : View.INVISIBLE);
        }
        if (value) {
            showHeadView(avatar);
        }
    }
}
