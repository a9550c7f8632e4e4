/*
 * Shows one user's awards in a pull-to-refresh list. AwardListPresenter loads pages for userId and
 * calls back onList, onEmpty and the other AwardView methods, which fill AwardAdapter and end the
 * loading state. While the fragment is started, a Timer and a Handler take a minute off each
 * award's remaining time every minute. Error code 1904 opens a profile dialog, and activity
 * results for that dialog are forwarded to it.
 */
package com.netease.idate.award.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.award.AwardView;
import com.netease.idate.award.adapter.AwardAdapter;
import com.netease.idate.award.presenter.AwardListPresenter;
import com.netease.idate.award.view.listener.AwardGifControllerPullListView;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.d.yixinadd.DismissCallback;
import com.netease.idate.d.yixinadd.FateDialogController;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.ScreenUtils;
import com.netease.service.protocol.meta.AwardInfo;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;
import java.util.Timer;

public class UserAwardListFragment extends BaseFragment implements AwardView {

    /**
     * Every refresh and load-more request is made for this id.
     */
    long userId;

    AwardListPresenter presenter;
    private AwardGifControllerPullListView listView;
    /**
     * Also read by AwardTickHandler, which changes its items every tick.
     */
    AwardAdapter adapter;

    /**
     * Created in startRefreshTimer on the calling thread, so tick messages are handled on that
     * thread.
     */
    Handler handler;
    private Timer refreshTimer;

    private int gender;

    /**
     * Created with the instance, but it uses the presenter only after onCreateView sets it.
     */
    private PullListView.OnLoadingListener loadingListener = new AwardRefreshListener(this);

    /**
     * userId and gender are set on the instance and kept in the arguments, so they survive when
     * the system re-creates the fragment.
     */
    public static UserAwardListFragment newInstance(long userId, int gender) {
        UserAwardListFragment fragment = new UserAwardListFragment();
        fragment.userId = userId;
        fragment.gender = gender;
        Bundle args = new Bundle();
        args.putLong("userId", userId);
        args.putInt("gender", gender);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Each default is the current field value, so a fragment without arguments keeps
            // whatever newInstance set.
            userId = args.getLong("userId", userId);
            gender = args.getInt("gender", gender);
        }
    }

    // Ticks once a minute so the remaining time of each award counts down.
    private void startRefreshTimer() {
        // A new handler and timer are made on every start. AwardTickTask reads the handler field
        // when it runs, so it always reaches the current handler.
        handler = new AwardTickHandler(this);
        refreshTimer = new Timer();
        AwardTickTask task = new AwardTickTask(this);
        // First tick after 60000 ms, then every 60000 ms, matching the amount AwardTickHandler
        // subtracts per tick.
        refreshTimer.schedule(task, 60000L, 60000L);
    }

    @Override
    public void onStart() {
        super.onStart();
        startRefreshTimer();
    }

    private void stopRefreshTimer() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            // Nulling the timer makes a second stop do nothing.
            refreshTimer = null;
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancelling on stop means no countdown runs while the fragment is not visible.
        stopRefreshTimer();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Gender 1 picks the male title. Any other value gets the female title.
        setActivityTitle(getString(gender == 1 ? R.string.awardlist_title_male : R.string.awardlist_title_female));
        View view = inflater.inflate(R.layout.fragment_listview_layout, container, false);
        listView = (AwardGifControllerPullListView) view.findViewById(R.id.common_listview);
        listView.setBottomMargin(ScreenUtils.getScreenHeight(getContext()) - DensityUtils.dpToPx(getContext(), 48f));
        listView.setTopMargin(ScreenUtils.getStatusBarHeight(getContext()));
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        adapter = new AwardAdapter(getActivity());
        listView.setAdapter(adapter);
        // The presenter is created before the loading listener is attached and loading starts,
        // because the load-more path uses it without a null check.
        presenter = new AwardListPresenter(this);
        listView.setOnLoadingListener(loadingListener);
        listView.startLoading();
        return view;
    }

    @Override
    public void onFirstVisible() {
        // The indicator is set only when no refresh is already showing, for example when this call
        // comes from a pull.
        if (listView != null && !listView.isRefreshing()) {
            listView.setRefreshing();
        }
        if (presenter != null) {
            presenter.refreshByUser(userId);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onStop();
        }
    }

    private FateDialogController resultHandler;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only these four request codes go to resultHandler. It exists only after a 1904 error,
        // hence the null check.
        switch (requestCode) {
            case 4099:
            case 4101:
            case 4105:
            case 4106:
                if (resultHandler != null) {
                    resultHandler.handleActivityResult(requestCode, resultCode, data);
                }
                break;
        }
    }

    // Code 1904 asks the user to complete the profile; other codes just show the message.
    private void handleError(int code, String msg) {
        // onJoinAward calls this with code 0 just to show a message.
        if (code == 1904) {
            resultHandler = new FateDialogController(getActivity());
            // Starts the avatar prompt with no dismiss callback.
            resultHandler.showSelectAvatarWithCallback(getActivity(), 0, "", (DismissCallback) null);
        } else {
            ToastUtil.showCustomToast(msg);
        }
    }

    @Override
    public void onEmpty() {
        // Old items are cleared so the empty view is not shown under stale rows.
        adapter.clear();
        ((TextView) listView.getNoContentView().findViewById(R.id.empty_text)).setText(getString(R.string.no_award_tips));
        listView.showNoContent();
        listView.onLoadingComplete();
    }

    @Override
    public void onList(List<AwardInfo> list, boolean hasMore, boolean isAppend) {
        // A refresh (isAppend false) replaces the list. A load-more appends to it.
        if (!isAppend) {
            adapter.clear();
        }
        adapter.addItems(list);
        // hasMore tells the list whether a further load-more is allowed.
        listView.setHasMore(hasMore);
        listView.onLoadingComplete();
    }

    @Override
    public void onRecommendLoaded(List<RecommendActivityInfo> infos, int total) {}

    @Override
    public void onJoinAward(JoinAward joinAward) {
        if (adapter != null) {
            adapter.addJoinUser(joinAward);
            // Code 0 takes the plain-message branch, so this only shows the join notice.
            handleError(0, getString(R.string.join_award));
            // The details screen opens 2000 ms later, after the notice has been seen.
            listView.postDelayed(new JoinAwardOpener(this, joinAward), 2000);
        }
    }

    @Override
    public void onAwardStatusChanged(int code, String msg, long activityId) {
        handleError(code, msg);
    }

    @Override
    public void onWinnerLoaded(int awardId, AwardWinnerInfo awardWinnerInfo) {
        if (adapter != null) {
            adapter.onWinnerReceived(awardWinnerInfo);
        }
    }

    @Override
    public void onRequestStart() {
        // Shows the refresh indicator for every request the presenter starts.
        listView.setRefreshing();
    }

    @Override
    public void onFinish() {}

    @Override
    public void onError(String msg) {
        showToastText(msg);
    }

    @Override
    public void onRefreshComplete() {
        // Ends the list's loading state without changing the items.
        listView.onLoadingComplete();
    }

}
