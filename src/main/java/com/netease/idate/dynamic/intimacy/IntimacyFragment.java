/*
 * Lists friends whose dynamics can be shown or hidden, acting as the view half of
 * IntimacyPresenterImpl. onViewCreated builds the views, then creates the presenter, activates it
 * and loads page 1, and onDestroyView deactivates it so later replies see it as inactive. Pull and
 * load-more gestures call refresh and loadMore. The presenter answers through the IntimacyView
 * methods here, which swap the list for the empty view, lock pulling while editing and show the
 * bottom delete bar. The listener classes in this package hold the fragment and reach its
 * presenter field directly.
 */
package com.netease.idate.dynamic.intimacy;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

/**
 * 好友动态
 */
public class IntimacyFragment extends BaseFragment implements PullListView.OnLoadingListener, IntimacyView {

    public static IntimacyFragment newInstance() {
        IntimacyFragment intimacyFragment = new IntimacyFragment();
        return intimacyFragment;
    }

    /**
     * Package-private so the click listeners can call it; it stays null until onViewCreated runs.
     */
    IntimacyPresenter presenter;

    private CustomActionBarView actionBar;
    private PullListView listView;
    private IntimacyAdapter adapter;

    private View deleteView;
    private TextView deleteText;

    private View emptyView;
    private TextView emptyText;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_intimacy_list, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews(view);
        // The views have to exist before the presenter is created, because refresh calls back into
        // onRequestStart at once and later into showFriends.
        presenter = new IntimacyPresenterImpl(this);
        presenter.onStart();
        presenter.refresh();
    }

    private void initViews(View view) {

        // ActionBar
        actionBar = (CustomActionBarView) view.findViewById(R.id.mCustomActionBarView);
        actionBar.setTitle(getString(R.string.text_title_my_friend));
        actionBar.setLeftButton(new BackClickListener(this));

        // ListItem
        listView = (PullListView) view.findViewById(R.id.mPullListView);
        // The loading listener is this fragment: onRefreshing() refreshes from page 1 and onLoadingMore() loads the next
        // page.
        listView.setOnLoadingListener(this);
        adapter = new IntimacyAdapter();
        listView.setAdapter(adapter);

        // 底部删除
        deleteView = view.findViewById(R.id.mViewDelete);
        deleteText = (TextView) view.findViewById(R.id.mTextViewDelete);
        // The delete text opens a confirmation dialog, and the whole bar is shown only while
        // editing.
        deleteText.setOnClickListener(new DeleteClickListener(this));

        // 空白
        emptyView = view.findViewById(R.id.mEmptyView);
        emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
    }

    @Override
    public void onRefreshing() {
        presenter.refresh();
    }

    @Override
    public void onLoadingMore() {
        presenter.loadMore();
    }

    @Override
    public void onFirstLoading() {
    }

    @Override
    public void onRequestStart() {
        showCancelableLoading();
    }

    @Override
    public void onFinish() {
        dismissLoadingDialog();
    }

    @Override
    public void onDestroyView() {
        // Guards against onDestroyView running before onViewCreated has created the presenter.
        if (presenter != null) {
            presenter.onStop();
        }
        super.onDestroyView();
    }

    @Override
    public void onError(String msg) {
        ToastUtil.showAppToast(msg);
    }

    /**
     * Redraws from the presenter's state. When the current mode has no items, the empty view with
     * its tip replaces the list; getSelectedCount counts visible friends while editing and all
     * friends otherwise.
     */
    @Override
    public void showFriends(IntimacyPresenter model) {
        // update list View
        if (model.getSelectedCount() == 0) {
            // showEmpty
            emptyText.setText(getString(R.string.common_content_empty_tip) + "\n" + getString(R.string.friends_circle_tip));
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            // show the list data
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // update list data
        adapter.setPresenter(model);

        // update list mode
        if (model.isEditing()) {
            // Pulling is disabled while editing; outside edit mode both refresh and load-more are
            // enabled, and the footer follows hasMoreData.
            listView.setMode(PullToRefreshBase.Mode.DISABLED);
        } else {
            listView.setMode(PullToRefreshBase.Mode.BOTH);
            listView.setHasMore(model.hasMoreData());
            listView.onLoadingComplete();
        }

        // update delete view visibility
        deleteView.setVisibility(!model.isEditing() ? View.GONE : View.VISIBLE);
    }

    @Override
    public void showConfirmTip(boolean b, int res) {
        if (b) {
            // res comes from updateActionButton: cancel while editing and hide otherwise. Each
            // call attaches a new EditToggleListener.
            actionBar.setRightButtonTextAction(getString(res), new EditToggleListener(this));
        } else {
            actionBar.hideRightButton();
        }
    }

    @Override
    public void setDeleteEnabled(boolean b) {
        deleteText.setEnabled(b);
        deleteView.setEnabled(b);
    }

    @Override
    public void onCancelFollowSuccess() {
        ToastUtil.showAppToast(getString(R.string.cancel_follow_suc));
    }

    @Override
    public void onHideSuccess() {
        ToastUtil.showAppToast(getString(R.string.hide_sucess_tips));
    }

    @Override
    public void setEditMode(boolean b) {
        // The presenter passes !editing, so the back button shows only outside edit mode.
        if (b) {
            actionBar.showLeftButton();
        } else {
            actionBar.hideLeftButton();
        }
    }

    @Override
    public boolean interceptBackPress() {
        // While editing, the back press is reported as intercepted instead of going to
        // BaseFragment.
        if (presenter.isEditing()) {
            return true;
        }
        return super.interceptBackPress();
    }

}
