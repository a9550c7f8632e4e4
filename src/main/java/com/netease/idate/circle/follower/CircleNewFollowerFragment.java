/*
 * Shows a circle's follower list with pull-to-refresh and load-more, and acts as the view for a
 * CircleFollowerPresenter it creates in onViewCreated. The presenter pushes rows, titles, loading
 * state and errors back through the CircleFollowerView methods. Pull gestures and taps on the
 * error view call reload or loadMore. The presenter is started when the view is created and
 * stopped when it is destroyed.
 */
package com.netease.idate.circle.follower;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class CircleNewFollowerFragment extends BaseFragment implements View.OnClickListener, CircleFollowerView {

    private CustomActionBarView actionBar;
    private PullListView listView;
    private View netErrorView;

    private CircleFollowerAdapter adapter;

    /**
     * Package-visible so PullRefreshListener can reach it; it stays null until onViewCreated runs.
     */
    CircleFollowerDataSource presenter;

    public CircleNewFollowerFragment() {

    }

    /**
     * The two values are stored under the same keys that onViewCreated reads back when configuring
     * the presenter.
     */
    public static CircleNewFollowerFragment newInstance(long circleId, long time) {
        CircleNewFollowerFragment fragment = new CircleNewFollowerFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("CIRCLE_ID", circleId);
        bundle.putLong("TIME", time);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_circle_new_follower, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view);

        // Order matters here. onStart sets attached before reload sends the request, and the
        // circle id and time are set before reload builds the query.
        presenter = new CircleFollowerPresenter(this);
        presenter.onStart();
        presenter.setCircleId(getArguments().getLong("CIRCLE_ID", 0L));
        // Without a TIME argument the current time is used, which selects query type 1.
        presenter.setTime(getArguments().getLong("TIME", System.currentTimeMillis()));
        presenter.reload();
    }

    private void initViews(View view) {
        actionBar = (CustomActionBarView) view.findViewById(R.id.mCustomActionBarView);
        actionBar.setLeftButton(new BackClickListener(this));
        listView = (PullListView) view.findViewById(R.id.mPullListView);
        // BOTH enables pulling from the top to refresh and from the bottom to load more, which
        // PullRefreshListener maps to reload and loadMore.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        adapter = new CircleFollowerAdapter();

        listView.setAdapter(adapter);
        listView.setOnLoadingListener(new PullRefreshListener(this));

        netErrorView = view.findViewById(R.id.mViewNetError);
        netErrorView.setOnClickListener(this);
    }

    /**
     * 首次加载显示 Loading DialogFragment
     */
    @Override
    public void onRequestStart() {
        showLoadingMessage("");
    }

    /**
     * 无论请求成功或失败
     */
    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    /**
     * 仅请求失败
     */
    @Override
    public void onError(String msg) {
        ToastUtil.showAppToast(msg);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the presenter's attached flag, which FollowerPageCallback returns from isAlive.
        if (presenter != null) {
            presenter.onStop();
        }
    }

    @Override
    public void showData(CircleFollowerDataSource dataSource) {
        // The source is handed to the adapter on each call, so the adapter moves from zero rows to
        // the presenter's rows on the first load.
        adapter.setDataSource(dataSource);
        listView.setHasMore(dataSource.hasMore());
        // Ends any pull or load-more indicator before the list redraws with the new rows.
        listView.onLoadingComplete();
        adapter.notifyDataSetChanged();
        netErrorView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        netErrorView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showEmpty() {
        // Having no followers closes the whole screen right after the toast.
        ToastUtil.showAppToast(getString(R.string.text_circle_follower_no_follower_tip));
        getActivity().finish();
    }

    @Override
    public void setTitle(String title) {
        actionBar.setTitle(title);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the error view retries from page 1.
            case R.id.mViewNetError:
                presenter.reload();
                break;
        }
    }
}
