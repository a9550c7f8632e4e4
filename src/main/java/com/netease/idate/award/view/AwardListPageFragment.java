/*
 * Shows one page of the user's own awards, for a single awardType, and acts as the view of its own
 * AwardListPresenter. newInstance stores the type in the arguments and onCreate reads it back,
 * then registers on EventBus. onCreateView builds the list, creates the presenter and starts a
 * refresh; that refresh passes through AwardListPageRefreshListener into onFirstVisible and
 * presenter.refreshById(awardType). IntHolder events turn autoplay of the first GIF on only for
 * the page whose type matches. onDestroy unregisters, clears pending handler callbacks and stops
 * the presenter.
 */
package com.netease.idate.award.view;


import com.netease.engagement.view.PullListView;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.award.AwardView;
import com.netease.idate.award.adapter.AwardAdapter;
import com.netease.idate.award.presenter.AwardListPresenter;
import com.netease.idate.award.view.listener.AwardGifControllerPullListView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.model.IntHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;
import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AwardListPageFragment extends BaseFragment implements AwardView {
    private AwardGifControllerPullListView listView;
    private AwardAdapter adapter;
    AwardListPresenter presenter;
    private Timer refreshTimer;
    private Handler handler;

    /**
     * 0发布,1获奖,2参与
     */
    int awardType = 2;

    /**
     * awardType is set as a field and kept in the arguments, so it survives when the system
     * re-creates the fragment. An instance created any other way keeps the default 2.
     */
    public static AwardListPageFragment newInstance(int awardType) {
        AwardListPageFragment awardListPageFragment = new AwardListPageFragment();
        awardListPageFragment.awardType = awardType;
        Bundle args = new Bundle();
        args.putInt("awardType", awardType);
        awardListPageFragment.setArguments(args);
        return awardListPageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // The argument wins; if the key is missing, the value already in the field is kept.
            awardType = args.getInt("awardType", awardType);
        }
        // Paired with unregister in onDestroy; EventBus needs a @Subscribe method here, which
        // onFillUserInfoEvent provides.
        EventBus.getDefault().register(this);
        // Bound to the main looper; cancelRefreshTimer removes everything queued on it.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_listview_layout, container, false);
        listView = (AwardGifControllerPullListView) view.findViewById(R.id.common_listview);
        listView.setBottomMargin(ScreenUtils.getScreenHeight(getContext()));
        // Top is the status bar plus twice 48dp; e.g. a 72px status bar at density 3 gives 72 +
        // 288 = 360px.
        listView.setTopMargin(ScreenUtils.getStatusBarHeight(getContext()) + DensityUtils.dpToPx(getContext(), 48f) * 2);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        adapter = new AwardAdapter(getContext());
        // Only the published page, type 0, starts with autoplay on; the other pages wait for an
        // IntHolder event.
        if (awardType == 0) {
            adapter.setFirstGifAutoPlay(true);
        } else {
            adapter.setFirstGifAutoPlay(false);
        }
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(refreshListener);
        // The presenter is created before startRefreshing, so a refresh that reaches
        // onFirstVisible finds it set.
        presenter = new AwardListPresenter(this);
        listView.startRefreshing();
        return view;
    }

    /**
     * Runs on the main thread. The value is the type of the page just selected; e.g. swiping to
     * pager position 1 posts 2, so the joined page turns autoplay on and the others turn it off,
     * and then each adapter rebinds.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFillUserInfoEvent(IntHolder intHolder) {
        if (intHolder.getValue() == awardType) {
            adapter.setFirstGifAutoPlay(true);
        } else {
            adapter.setFirstGifAutoPlay(false);
        }
        adapter.notifyDataSetChanged();
    }

    private PullListView.OnLoadingListener refreshListener = new AwardListPageRefreshListener(this);

    @Override
    public void onFirstVisible() {
        if (null != listView && !listView.isRefreshing()) {
            // Only shows the loading view: startLoading would ask for the first page again, which
            // comes back here.
            listView.getLoadingView().setVisibility(View.VISIBLE);
        }
        if (null != presenter) {
            // Always reloads the first page for this page's own type.
            presenter.refreshById(awardType);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        cancelRefreshTimer();
        if (null != presenter) {
            presenter.onStop();
        }
    }

    private void cancelRefreshTimer() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        // A null token removes every pending callback and message on the handler.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onEmpty() {
        adapter.clear();
        // The empty-state view is skipped when the fragment is detached, because getString needs
        // an attached fragment; the adapter is cleared either way.
        if (getActivity() != null) {
            View noContentView = listView.getNoContentView();
            ImageView emptyImageView = (ImageView) noContentView.findViewById(R.id.empty_image);
            emptyImageView.setVisibility(View.VISIBLE);
            TextView emptyTextView = (TextView) noContentView.findViewById(R.id.empty_text);
            // Any awardType outside 0 to 2 leaves the layout's own image and text in place.
            switch (awardType) {
                case 0:
                    emptyImageView.setImageResource(R.drawable.v2_icon_platform_default_reward);
                    emptyTextView.setText(getString(R.string.no_publish_award));
                    break;
                case 1:
                    emptyImageView.setImageResource(R.drawable.v2_icon_platform_default_none);
                    emptyTextView.setText(getString(R.string.no_winner_award));
                    break;
                case 2:
                    emptyImageView.setImageResource(R.drawable.v2_icon_platform_default_reward);
                    emptyTextView.setText(getString(R.string.no_join_award));
                    break;
            }
            listView.showNoContent();
            listView.onLoadingComplete();
        }
    }

    @Override
    public void onList(List<AwardInfo> awardInfos, boolean hasMore, boolean isAppend) {
        // A first page replaces the items and later pages append.
        if (!isAppend) {
            adapter.clear();
        }
        adapter.addItems(awardInfos);
        listView.setHasMore(hasMore);
        listView.onLoadingComplete();
    }

    /**
     * This page has no header counter, so the recommendation result is ignored, like the join,
     * status and winner callbacks below.
     */
    @Override
    public void onRecommendLoaded(List<RecommendActivityInfo> list, int num) {

    }

    @Override
    public void onJoinAward(JoinAward joinAward) {

    }

    @Override
    public void onAwardStatusChanged(int code, String message, long id) {

    }

    @Override
    public void onWinnerLoaded(int awardId, AwardWinnerInfo winnerInfo) {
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

    }

}
