/*
 * Shows who joined one red pocket: a header with the sender and the join and coin counts, with the
 * joined entries below it. newInstance keeps the pocket id in the arguments, and onCreate reads it
 * back. onCreateView builds the list, attaches PullRefreshListener and starts loading; the
 * listener's first-load event calls loadJoinList. JoinListCallback then fills the header through
 * updateHeader, fills the adapter and ends the list's loading state.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.view.PullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.chat.adapter.PocketListAdapter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.PocketInfo;

/**
 * Description:领取列表
 */
public class PocketListFragment extends BaseFragment {

    /**
     * Package-visible so that JoinListCallback can fill the list and end its loading state.
     */
    PullListView listView;
    PocketListAdapter adapter;
    private LinearLayout headerView;
    private HeadView headAvatar;
    private TextView nickText;
    private TextView goldText;
    private TextView peopleText;
    private TextView coinsTipText;
    private LinearLayout tipsLayout;
    private CustomActionBarView actionBar;
    /**
     * The pocket id; 0 until onCreate reads the arguments.
     */
    long pid = 0;

    public static PocketListFragment newInstance(long pid) {
        PocketListFragment fragment = new PocketListFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("Pid", pid);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        pid = getArguments().getLong("Pid");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_pocket_list, container, false);

        if(AccountManager.getInstance().getCurrentAccount() != null){
            AccountManager.getInstance().getSex();
        }
        headerView = (LinearLayout) inflater.inflate(R.layout.layout_pocket_list_head, null);
        headAvatar = (HeadView) headerView.findViewById(R.id.pockte_List_head);
        nickText = (TextView) headerView.findViewById(R.id.pockte_list_nick);
        goldText = (TextView) headerView.findViewById(R.id.pocketlist_golod);
        peopleText = (TextView) headerView.findViewById(R.id.all_people);
        coinsTipText = (TextView) headerView.findViewById(R.id.gain_list_coins_tips);
        tipsLayout = (LinearLayout) headerView.findViewById(R.id.pockte_list_lin);

        adapter = new PocketListAdapter(getActivity());
        adapter.setShowCoins(false);
        listView = (PullListView) rootView.findViewById(R.id.pockte_listview);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setHeaderDividersEnabled(false);
        // The header is added before setAdapter, because ListView on older platforms rejects
        // addHeaderView once an adapter is set.
        if (null != headerView) {
            listView.getRefreshableView().addHeaderView(headerView);
        }
        listView.setAdapter(adapter);
        listView.init();
        listView.initLoadMore();
        // The listener must be in place before startLoading, which begins the first load of the
        // join list.
        listView.setOnLoadingListener(new PullRefreshListener(this));
        listView.startLoading();
        return rootView;
    }

    /**
     * The null checks leave the sender, nick and count texts unchanged when pocketInfo or its
     * sender is null; the coin text, the tip text and the tips row are set in every case.
     */
    final void updateHeader(PocketInfo pocketInfo, int coins) {
        if(pocketInfo != null && pocketInfo.getSender() != null){
            headAvatar.setProfileWithVip(pocketInfo.getSender().getUid(), pocketInfo.getSender().isVip(), pocketInfo.getSender().getSex(), pocketInfo.getSender().getPortraitUrl192(), 3, pocketInfo.getSender().getCrownId());
            nickText.setText("" + pocketInfo.getSender().getNick());
            // For example, 3 joined out of a limit of 10, with 50 of 100 coins gained, gives
            // "3/10" + gain_tips1 + "50/100" + gain_tips2.
            peopleText.setText(pocketInfo.getJoinCount() + "/" + pocketInfo.getJoinLimit() + getResources().getString(R.string.gain_tips1)
                    + pocketInfo.getGainCoins() + "/" + pocketInfo.getTotalCoins() + getString(R.string.gain_tips2));
        }
        // The coin count is turned into text here, because setText with a bare int would treat it
        // as a string resource id.
        goldText.setText(coins + "");
        // Sex 0 picks the coins_tips_female text, and any other value picks save_to_gold.
        if(AccountManager.getInstance().getSex() == 0) {
            coinsTipText.setText("" +  getResources().getString(R.string.coins_tips_female));
        }else {
            coinsTipText.setText("" +  getResources().getString(R.string.save_to_gold));
        }

        // The tips row is hidden only when coins is exactly 0, so a negative count still shows it.
        if(coins == 0){
            tipsLayout.setVisibility(View.GONE);
        }else{
            tipsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    void loadJoinList(long pid) {
        IdateApi.getInstance().getRedPocketJoinList(pid, new JoinListCallback(this, this));
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        setupActionBar();
    }

    /**
     * Casts the host to ActivityEngagementBase; with a null activity, the title stays unset.
     */
    private void setupActionBar() {
        ActivityEngagementBase activity = (ActivityEngagementBase) getActivity();
        if (activity != null) {
            actionBar = activity.getActionBarView();
            actionBar.setTitle(R.string.send_gold);
            actionBar.setTitle(R.string.send_gold);
        }
    }
}
