/*
 * Shows one paged rank list and switches between two data paths by rank id. Rank id 8 loads
 * through a presenter into a CP adapter and gets showCpRankList back. Every other id calls
 * IdateApi with a key chosen by id, and RankListRequestCallback hands the result to
 * handleRankList. Both paths share the page counter, which RankListRefreshListener resets or
 * advances; the counter also sets when more rows may load. A response also updates the title and
 * rankDesc, which RankDescClickListener reads.
 */
package com.netease.idate.rank.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.rank.adapter.CpRankAdapter;
import com.netease.idate.rank.adapter.RankAdapter;
import com.netease.idate.rank.contract.CpRankView;
import com.netease.idate.rank.contract.RankPresenter;
import com.netease.idate.rank.model.meta.CPRankListInfo;
import com.netease.idate.rank.presenter.CpRankPresenter;
import com.netease.service.protocol.meta.RankListInfo;

public class RankListFragment extends BaseFragment implements CpRankView {

    /**
     * Request keys sent with the rank list call; requestPage picks one for rank ids 0, 1, 4 and 5.
     */
    private static final String KEY_RANK_SEL = "selected,rankuser,fresh0";
    private static final String KEY_RANK_ACTIVE_SEL = "selected,rankuser,active0";
    private static final String FEMALE_RANK_KEY = "selected,rankuser,fresh1";
    private static final String FEMALE_RANK_ACTIVE_KEY = "selected,rankuser,active1";
    PullListView listView;
    private int rankId;
    private int sexType;
    private int rankType;
    private CpRankAdapter friendAdapter;
    private RankPresenter presenter;

    /**
     * Next page to request: 1 means a fresh first page, which clears the adapter on arrival, and 0
     * means no more pages, so requestPage does nothing until a refresh sets it back to 1.
     */
    int page = 1;
    /**
     * Filled from a page-1 response (or every CP response) and shown by RankDescClickListener;
     * null before any response arrives.
     */
    String rankDesc;
    private TextView titleView;
    /**
     * Set through setHost and read only when the description is clicked, so it must be set before
     * the user can tap desc_more.
     */
    ActivityMultiRankList host;
    /**
     * Only created for non-CP ranks; handleRankList and RankListRequestCallback use it without a
     * null check, so they rely on rankId not being 8.
     */
    RankAdapter listAdapter;

    private View.OnClickListener descClickListener = new RankDescClickListener(this);

    @Override
    public void onRequestStart() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onError(String message) {

    }

    /**
     * Packs the three ids into arguments so they survive fragment recreation; onCreate reads them
     * back under the same keys.
     */
    public static RankListFragment newInstance(int rankId, int sexType, int rankType) {
        RankListFragment fragment = new RankListFragment();
        Bundle args = new Bundle();
        args.putInt("extra_rank_id", rankId);
        args.putInt("extra_sex_type", sexType);
        args.putInt("extra_rank_type", rankType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        rankId = args.getInt("extra_rank_id", 0);
        sexType = args.getInt("extra_sex_type");
        rankType = args.getInt("extra_rank_type");
        // The adapter and presenter are chosen once here from the initial rank id, and
        // onCreateView makes the same test to attach the matching adapter.
        if (isFriendRank()) {
            friendAdapter = new CpRankAdapter();
            presenter = new CpRankPresenter(this);
            // Paired with presenter.onStop in onDestroy, which also drops the reference.
            presenter.onStart();
        } else {
            listAdapter = new RankAdapter(getActivity(), sexType, rankId, rankType);
        }

    }

    private boolean isFriendRank() {
        return rankId == 8;
    }

    /**
     * 用于切换不同type的榜单
     */
    public void changeRank(int newRankId) {
        // Resetting page to 1 makes the next response clear the old rows instead of appending to
        // them.
        this.rankId = newRankId;
        page = 1;
        requestPage();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rank_list_layout, container, false);
        listView = (PullListView) root.findViewById(R.id.ranklist_listview);
        listView.setShowIndicator(false);
        listView.getRefreshableView().setDivider(null);

        if (isFriendRank()) {
            listView.setAdapter(friendAdapter);
        } else {
            listView.setAdapter(listAdapter);
        }
        // Binding the title and the description button happens before the loading listener is
        // attached, so responses that arrive later find titleView set.
        bindViews(root);
        listView.setOnLoadingListener(new RankListRefreshListener(this));
        return root;
    }

    public void setHost(ActivityMultiRankList host) {
        this.host = host;
    }

    private void bindViews(View container) {
        titleView = (TextView) container.findViewById(R.id.title);
        container.findViewById(R.id.desc_more).setOnClickListener(descClickListener);
    }


    @Override
    public void onResume() {
        super.onResume();
        // Asks the list to refresh on every resume, so returning to the screen reloads from the
        // list's refresh path.
        listView.startRefreshing();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != presenter) {
            presenter.onStop();
            presenter = null;
        }
    }

    final void requestPage() {
        // A page of 0 is the end-of-list marker set by handleRankList, so load-more after the last
        // page sends no request.
        if (page < 1) {
            return;
        }
        if (isFriendRank()) {
            presenter.loadCpRank(rankType, page);
            return;
        }
        // Rank ids other than 0, 1, 4 and 5 send an empty key.
        String rankKey = "";
        switch (rankId) {
            case 0:
                rankKey = KEY_RANK_SEL;
                break;
            case 1:
                rankKey = KEY_RANK_ACTIVE_SEL;
                break;

            case 4:
                rankKey = FEMALE_RANK_KEY;
                break;
            case 5:
                rankKey = FEMALE_RANK_ACTIVE_KEY;
                break;
        }
        IdateApi.getInstance().getRankList(rankId, rankType, page,
                rankKey, new RankListRequestCallback(this, this));
    }

    /**
     * Page 1 clears the adapter first, so a refresh replaces rows and later pages append. If info
     * is null or its user list holds at least getCount() entries, page advances and more may load;
     * otherwise page becomes 0 and loading stops. Example: 20 users with a count of 20 moves page
     * from 1 to 2 with hasMore true.
     */
    void handleRankList(RankListInfo info) {
        dismissLoadingDialog();
        if (page == 1) {
            listAdapter.clear();
            if (info != null && null != titleView) {
                this.rankDesc = info.getDesc();
            }
        }
        listAdapter.appendData(info);
        // An empty adapter after appending shows the no-content view and leaves page unchanged.
        if (listAdapter.getCount() <= 0) {
            listView.showNoContent();
        } else if (null == info || info.getUserList().size() >= info.getCount()) {
            page++;
            listView.onLoadingComplete();
            listView.setHasMore(true);
        } else {
            page = 0;
            listView.onLoadingComplete();
            listView.setHasMore(false);
        }

        // The title is only rewritten when the response has a non-empty title that differs from
        // the text already shown.
        if (null != titleView && null != info && !TextUtils.isEmpty(info.getTitle())
                && !titleView.getText().toString().equals(info.getTitle())) {
            titleView.setText(info.getTitle());
        }
    }

    /**
     * More rows are allowed while the total count exceeds the number of entries received. Example:
     * a total of 50 with 20 entries sets hasMore and moves page from 1 to 2; 20 of 20 leaves page
     * as it is. rankDesc is overwritten on every response.
     */
    @Override
    public void showCpRankList(CPRankListInfo response) {
        friendAdapter.setCpRankListInfo(response);
        friendAdapter.notifyDataSetChanged();
        listView.onLoadingComplete();
        listView.setHasMore(response.getTotalCount() > response.getCpRankList().size());
        if (response.getTotalCount() > response.getCpRankList().size()) {
            page++;
        }
        if (null != titleView && !TextUtils.isEmpty(response.getTitle())
                && !titleView.getText().toString().equals(response.getTitle())) {
            titleView.setText(response.getTitle());
        }
        rankDesc = response.getDesc();
    }

}
