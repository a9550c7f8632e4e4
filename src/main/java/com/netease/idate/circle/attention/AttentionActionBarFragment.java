/*
 * Runs the attention list as a standalone screen with its own action bar. It swaps in an
 * AttentionListPresenter, leaves out the empty view and the header row, and sets the bar's title
 * and a left button that finishes the activity. Loading starts as soon as the list is built,
 * instead of waiting for lazy visibility.
 */
package com.netease.idate.circle.attention;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.date.R;
import com.netease.idate.circle.common.presenter.AttentionListPresenter;
import com.netease.idate.common.actionbar.CustomActionBarView;

public class AttentionActionBarFragment extends AttentionFragment {
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    protected void initPresenter() {
        presenter = new AttentionListPresenter(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Left empty, so no no-content view is set on the list here.
     */
    @Override
    protected void initEmptyView() {
    }

    /**
     * Left empty, so headerView stays null and showHeadView does nothing for this screen.
     */
    @Override
    protected void initHeader() {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
    }

    private void initViews() {
        CustomActionBarView actionBarView = getActionBarView();
        actionBarView.setTitle(R.string.circle_attention);
        actionBarView.setLeftButton(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initListView() {
        super.initListView();
        // presenter already exists from onAttach and listView was just assigned, so the guard in
        // onFirstVisible passes and the first page is requested at once.
        onFirstVisible();
    }
}
