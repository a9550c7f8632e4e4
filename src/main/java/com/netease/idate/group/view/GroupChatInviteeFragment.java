/*
 * Shows the paged list of users who were invited to a group but have not joined yet. onCreateView
 * builds the list and calls onFirstVisible, which clears the list and requests page 1.
 * InviteeListCallback then appends each page to invitees and advances page while more remain.
 * Pulling down restarts from page 1, pulling up requests the current page value, and tapping the
 * error view also restarts from page 1. The adapter, callback and listeners reach directly into
 * the package-private fields inflater, listView, adapter, invitees and page.
 */
package com.netease.idate.group.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase.Mode;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.service.protocol.meta.ChatGroupInvitedUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 *待定成员列表
 */
public class GroupChatInviteeFragment extends BaseFragment {

    /**
     * Stored in onCreateView for the adapter to inflate rows with, and null before that.
     */
    LayoutInflater inflater;
    PullListView listView;
    GroupChatInviteeAdapter adapter;
    private View errorView;
    private View emptyView;

    /**
     * Set by newInstance and kept in the arguments. A fragment made any other way requests group
     * -1.
     */
    private long groupId = -1;
    /**
     * The next page to request, starting at 1. Only InviteeListCallback increments it, and only
     * after a reply reports more results.
     */
    int page = 1;
    List<ChatGroupInvitedUserInfo> invitees = new ArrayList<ChatGroupInvitedUserInfo>();

    private OnRefreshListener2 refreshListener = new InviteeRefreshListener(this);

    public static GroupChatInviteeFragment newInstance(long groupId) {

        GroupChatInviteeFragment fragment = new GroupChatInviteeFragment();
        fragment.groupId = groupId;
        Bundle args = new Bundle();
        args.putLong("group_id", groupId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityEngagementBase activity = (ActivityEngagementBase) getActivity();
        activity.getActionBarView().setTitle(R.string.groupchat_setting_unjoin);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;
        if (getArguments() != null) {
            // The argument overrides the field, so a fragment recreated by the system, whose
            // fields start over at -1, still requests its group.
            groupId = getArguments().getLong("group_id", -1);
        }
        View view = this.inflater.inflate(R.layout.fragment_groupchat_invitee_layout, container, false);

        listView = (PullListView) view.findViewById(R.id.groupchat_invitee_listview);
        adapter = new GroupChatInviteeAdapter(this);

        listView.setAdapter(adapter);
        // Both pull directions are enabled: pulling down triggers a reload and pulling up loads
        // more, as mapped by InviteeRefreshListener.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(refreshListener);

        errorView = view.findViewById(R.id.groupchat_invitee_loading_error_tip);
        ((TextView) errorView.findViewById(R.id.empty_text)).setText(getResources().getText(R.string.net_error_click_refresh));
        errorView.setOnClickListener(new InviteeRetryListener(this));
        listView.setLoadingErrorView(errorView);

        emptyView = view.findViewById(R.id.groupchat_invitee_emptyview);
        listView.setNoContentView(emptyView);
        onFirstVisible();
        return view;
    }

    @Override
    public void onFirstVisible() {
        // The list is cleared and the page reset before the request, so a refresh or retry never
        // appends page 1 after old rows; the callback also clears on page 1.
        invitees.clear();
        page = 1;
        loadPage(groupId, page);
    }

    final void loadCurrentPage() {

        loadPage(groupId, page);
    }

    private void loadPage(long groupId, final int page) {

        IdateApi.getInstance().getInvitedUsers(groupId, page, new InviteeListCallback(this, this));
    }

}
