/*
 * Shows a paged list of admirers for the user id passed in the arguments, fetched through IdateApi
 * with callbacks that get this fragment as their owner. onFirstVisible resets page to 1 and clears
 * admirers before each fetch, and tapping the empty view runs the same path again. Two header
 * views, an optional tips bar and a rank header for the signed-in account, are each inflated once
 * and then refreshed on every later call. The three confirm-dialog methods share one dialog slot,
 * so a new dialog opens only when none is showing. requestHideStatus sends the hide toggle, and
 * HideStatusCallback applies the result to admirerInfo and the header button.
 */
package com.netease.idate.setting.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;


import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.engagement.view.PullListView;
import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.AdmirerUserInfo;
import com.netease.service.protocol.meta.EnkeListResult;

import java.util.ArrayList;
import java.util.List;

public class AdmirerListFragment extends BaseFragment {

    PullListView listView;
    private CustomActionBarView actionBar;
    private LinearLayout tipsHeader;
    View rankHeader;
    View emptyView;
    /**
     * Callbacks and adapters that hold this fragment reach this list directly because it is
     * package-private. onFirstVisible clears it before it reloads from page 1.
     */
    List<AdmirerUserInfo> admirers = new ArrayList<AdmirerUserInfo>();
    /**
     * Starts at 1 and is reset to 1 by onFirstVisible. loadEnkeList receives the page as a
     * parameter, so a fetch does not change this field by itself.
     */
    int page = 1;
    long targetId;
    long userId;
    String tag;
    String userInfo;
    /**
     * showRankHeader and HideStatusCallback read this without a null check, so it must be set
     * before either of them runs.
     */
    AdmirerUserInfo admirerInfo;
    /**
     * Single slot shared by showHideDialog, showUpgradeDialog and showSwitchDialog. A new dialog
     * is created only when this is null or no longer showing, so overlapping requests are ignored.
     */
    Dialog dialog;
    LayoutInflater inflater;
    private PullListView.OnLoadingListener refreshListener = new AdmirerRefreshListener(this);

    BaseAdapter adapter = new LoveListAdapter(this);

    /**
     * Stores the id and info under "user_id" and "user_info", the same keys onCreate reads back.
     */
    public static AdmirerListFragment newInstance(long userId, String userInfo) {
        AdmirerListFragment fragment = new AdmirerListFragment();
        Bundle args = new Bundle();
        args.putLong("user_id", userId);
        args.putString("user_info", userInfo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        userId = getArguments().getLong("user_id");
        userInfo = getArguments().getString("user_info");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host activity must be an ActivityEngagementBase, otherwise this cast throws
        // ClassCastException.
        actionBar = ((ActivityEngagementBase) getActivity()).getActionBarView();
        actionBar.setTitle(R.string.user_angle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        this.inflater = inflater;
        View rootView = inflater.inflate(R.layout.fragment_enkelist, container, false);
        // The empty view shows the network-error text, and tapping it retries the load through
        // RetryClickListener.
        emptyView = rootView.findViewById(R.id.empty_tip);
        TextView emptyText = (TextView) emptyView.findViewById(R.id.empty_text);
        emptyText.setText(getResources().getText(R.string.net_error_click_refresh));
        emptyView.setOnClickListener(new RetryClickListener(this));
        listView = (PullListView) rootView.findViewById(R.id.enke_listview);
        listView.setAdapter(adapter);
        listView.setOnLoadingListener(refreshListener);
        // Only pulling from the end is enabled, so the list can load further pages but cannot
        // pull-to-refresh from the top.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.startLoading();
        return rootView;
    }

    @Override
    public void onFirstVisible() {
        page = 1;
        admirers.clear();
        loadEnkeList(userId, page);
    }


    void loadEnkeList(long userId, int page) {
        // The result arrives asynchronously in EnkeListCallback. The page number is passed by
        // value.
        IdateApi.getInstance().getEnkeList(userId, page, new EnkeListCallback(this, this));
    }

    /**
     * The header is added to the list only on the first call, so later calls update the same view
     * instead of stacking new headers. A null result or empty tips hides the text but keeps the
     * header in the list.
     */
    void showTips(EnkeListResult result) {
        if (tipsHeader == null) {
            tipsHeader = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.view_bar_enke_angel_tips, null);
            listView.getRefreshableView().addHeaderView(tipsHeader);
        }
        TextView tipsText = (TextView) tipsHeader.findViewById(R.id.enke_list_header_tips);
        if (result != null && !TextUtils.isEmpty(result.getTips())) {
            tipsText.setText(result.getTips());
            tipsText.setVisibility(View.VISIBLE);
        } else {
            tipsText.setVisibility(View.GONE);
        }
    }

    /**
     * The header content comes from admirerInfo and from the current account in AccountManager.
     */
    void showRankHeader(EnkeListResult response) {
        if (rankHeader == null) {
            rankHeader = LayoutInflater.from(getActivity()).inflate(R.layout.item_view_angle_dismiss, null);
            listView.getRefreshableView().addHeaderView(rankHeader);
        }
        TextView rankNickname = (TextView) rankHeader.findViewById(R.id.rank_male_nickname);
        TextView rankIntimacyText = (TextView) rankHeader.findViewById(R.id.rank_male_age);
        // With rank 0 the line is the intimacy text plus a fixed resource suffix. For rank 3 it is
        // the intimacy text, then " 第3", then a different resource suffix.
        if (admirerInfo.getRank() == 0) {
            rankIntimacyText.setText(getActivity().getResources().getString(R.string.privacy, admirerInfo.getIntimacy()) + EngagementApp.getInstance().getResources().getString(R.string.string_1229111223));
        } else {
            rankIntimacyText.setText(getActivity().getResources().getString(R.string.privacy, admirerInfo.getIntimacy()) + " 第" + admirerInfo.getRank() +EngagementApp.getInstance().getResources().getString(R.string.string_699735));
        }
        TextView levelText = (TextView) rankHeader.findViewById(R.id.enke_female_level);
        levelText.setText("Lv" + admirerInfo.getLevel());
        HeadView headView = (HeadView) rankHeader.findViewById(R.id.rank_male_profile);
        rankNickname.setText(AccountManager.getInstance().getNickname());
        // VIP accounts get the VIP nickname colour, and every other account gets the ct1 colour.
        if (AccountManager.getInstance().isVip()) {
            rankNickname.setTextColor(getResources().getColor(R.color.vip_nick_color));
        } else {
            rankNickname.setTextColor(getResources().getColor(R.color.ct1));
        }
        headView.setProfile(AccountManager.getInstance().isVip(), 3, AccountManager.getInstance().getAvatarUrl(), AccountManager.getInstance().getSex());
        headView.setOnClickListener(new ProfileClickListener(this));
        final TextView hideStatus = (TextView) rankHeader.findViewById(R.id.btn_hide);
        // Hide status 1 shows the has_hide label and any other value shows hide.
        // HideStatusCallback later flips this label together with the status.
        if (admirerInfo.getHideStatus() == 1) {
            hideStatus.setText(getActivity().getResources().getString(R.string.has_hide));
        } else {
            hideStatus.setText(getActivity().getResources().getString(R.string.hide));
        }
        hideStatus.setOnClickListener(new HideStatusClickListener(this));
    }

    /**
     * A hideStatus of 0 shows the hide prompt, and any other value shows the cancel-hide prompt.
     * Both use ActionDialogClickListener for the buttons.
     */
    void showHideDialog(int hideStatus) {
        if (dialog == null || !dialog.isShowing()) {
            String message = "";
            if (hideStatus == 0) {
                message = getActivity().getResources().getString(R.string.hide_angle_tips);
            } else {
                message = getActivity().getResources().getString(R.string.cancle_hide);
            }
            dialog = DensityUtils.showConfirmDialog(getActivity(), "", message, getActivity().getResources().getString(R.string.confirm), getActivity().getResources().getString(R.string.cancel), new ActionDialogClickListener(this));
            dialog.show();
        }
    }

    final void showUpgradeDialog() {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DensityUtils.showConfirmDialog(getActivity(), "", getActivity().getResources().getString(R.string.hide_angle_vip_tips), getActivity().getResources().getString(R.string.upgrade_now), getActivity().getResources().getString(R.string.cancel), new WebDialogClickListener(this));
            dialog.show();
        }
    }

    /**
     * title and action are formatted into the hide_angle_switch string, which becomes the dialog
     * message.
     */
    void showSwitchDialog(String title, String action) {
        if (dialog == null || !dialog.isShowing()) {
            dialog = DensityUtils.showConfirmDialog(getActivity(), "", getActivity().getResources().getString(R.string.hide_angle_switch, title, action), getActivity().getResources().getString(R.string.confirm), getActivity().getResources().getString(R.string.cancel), new ConfirmDialogClickListener(this));
            dialog.show();
        }
    }

    /**
     * The request carries only userId and no target state. HideStatusCallback works out the new
     * state by flipping the local admirerInfo hide status on success.
     */
    final void requestHideStatus() {
        IdateApi.getInstance().hideUser(userId, new HideStatusCallback(this));
    }
}
