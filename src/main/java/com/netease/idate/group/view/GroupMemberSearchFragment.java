/*
 * Shows the results of a member search in one of two modes chosen from the arguments. In local
 * mode it filters a copy of AtContactsFragment's member list by the search text, and
 * SearchItemClickListener returns the tapped row. In remote mode it pages IdateApi.searchUsers
 * results into a MemberSelectAdapter. PullRefreshListener asks for pages, SearchResultCallback
 * appends rows and moves pageNo, and HeadClickListener reports picks through the static
 * selectListener.
 */
package com.netease.idate.group.view;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;

import com.netease.date.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.netease.engagement.view.PullListView;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.group.MemberBindCallback;
import com.netease.idate.home.adapter.GlobalSearchAdapter;
import com.netease.idate.home.adapter.MemberSelectAdapter;
import com.netease.idate.home.view.AtContactsFragment;
import com.netease.service.helper.DensityUtils;
import com.netease.service.protocol.meta.GlobalSearch;
import com.netease.service.protocol.meta.SmallPortraitInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupMemberSearchFragment extends BaseFragment {
	/**
	 * Set in onCreate by casting; the host must be an ActivityEngagementBase or the cast throws.
	 */
	ActivityEngagementBase activity;
	// 全局搜索结果(list)
	ArrayList<GlobalSearch> searchResults;
	// 第几页
	int pageNo = 1;

	PullListView listView;
	/**
	 * Declared as MemberSelectAdapter, but in local mode it holds a GlobalSearchAdapter, which
	 * SearchItemClickListener tells apart with instanceof.
	 */
	MemberSelectAdapter adapter;
	/**
	 * Attached only in local mode, by showLocalList.
	 */
	AdapterView.OnItemClickListener itemClickListener = new SearchItemClickListener(this);

	// 搜索参数
	private String searchId;
	/**
	 * Set by newInstance and kept in the arguments, so a fragment rebuilt from its arguments
	 * keeps the same value here.
	 */
	private boolean localMode;
	/**
	 * Wired onto the action bar's right button in onActivityCreated.
	 */
	private View.OnClickListener closeListener = new CloseClickListener(this);
    private boolean atAwardSearch;
    private int offset;
    private int limit;

	/**
	 * Static, so it is shared by every instance. SelectPeopleFragment registers itself here in
	 * onCreateView, and HeadClickListener skips the call while it is null.
	 */
	public static void setSelectListener(MemberBindCallback selectListener) {
		GroupMemberSearchFragment.selectListener = selectListener;
	}

	static MemberBindCallback selectListener;

	/**
	 * 全局搜索
	 * @param inputText 搜索关键字
	 * @param localMode true时在本地成员列表中筛选
	 */
	public static GroupMemberSearchFragment newInstance(String inputText, ArrayList<Long> uids, boolean localMode, boolean atAwardSearch) {

		// Every key written here is read back in onCreate.
		GroupMemberSearchFragment fragment = new GroupMemberSearchFragment();
		Bundle args = new Bundle();
		args.putString("extra_search_id", inputText);
		args.putInt("extra_search_type", 1);
        args.putBoolean("at_award_search_key", atAwardSearch);
		args.putSerializable("extra_uid", uids);
        args.putBoolean("extra_local_mode", localMode);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Arguments are read here, so the fragment must be built with newInstance; without arguments
	 * getArguments() returns null and this throws.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchResults = new ArrayList<GlobalSearch>();
		activity = (ActivityEngagementBase) getActivity();
		Bundle b = getArguments();
		searchId = b.getString("extra_search_id");
		uids = (ArrayList<Long>) b.getSerializable("extra_uid");
		atAwardSearch = b.getBoolean("at_award_search_key");
		localMode = b.getBoolean("extra_local_mode");
	}

	/**
	 * initListView must run first because both branches attach an adapter to listView.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_listview_layout, container, false);
		initListView(view);
        if(localMode){
            showLocalList(view);
        }else {
            loadRemoteList(view);
        }
		return view;
	}

	private void initListView(View view) {
		listView = (PullListView) view.findViewById(R.id.common_listview);
		listView.setShowIndicator(false);
		listView.getRefreshableView().setDivider(null);
		listView.setOnScrollListener(scrollListener);
		listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
	}

	private void showLocalList(View view) {
        List<SmallPortraitInfo> list = filterLocalList(searchId);
        adapter = new GlobalSearchAdapter(getActivity(),list);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        // An empty filter result opens the dialog that ends the screen once it is confirmed.
        if (list.size() == 0) {
			showEmptyDialog();
			return;
		}
	}

    private List<SmallPortraitInfo> filterLocalList(String matchId) {

        // The clone is a shallow copy, so removing non-matching entries leaves
        // AtContactsFragment's own list untouched. The casts assume getMemberList() returns an
        // ArrayList.
        ArrayList<SmallPortraitInfo> list = (ArrayList<SmallPortraitInfo>) (((ArrayList<SmallPortraitInfo>)AtContactsFragment.getMemberList()).clone());
        for (Iterator<SmallPortraitInfo> i = list.listIterator(); i.hasNext();) {
            SmallPortraitInfo hi = i.next();
            // A member is kept when its toString() contains matchId anywhere; a null matchId makes
            // indexOf throw.
            if(hi.toString().indexOf(matchId) < 0){
                i.remove();
            }
        }
        return list;
    }

	private void loadRemoteList(View view) {

        HeadClickListener headSelectListener = new HeadClickListener(this);
        // searchResults starts empty and is filled by SearchResultCallback through
        // adapter.addMembers.
        adapter = new MemberSelectAdapter(activity, searchResults, headSelectListener, atAwardSearch);
        // 显示列表
        listView.setAdapter(adapter);
        // PullRefreshListener turns the list's loading callbacks into loadNextPage calls.
        listView.setOnLoadingListener(new PullRefreshListener(this));
        listView.startLoading();
    }

	/**
	 * Uids that SearchResultCallback marks with state 2 in each result page, alongside
	 * SelectPeopleFragment.selectedUids.
	 */
	ArrayList<Long> uids;

	/**
	 * Re-reads the adapter's list first, so index i addresses the row the adapter shows; state 0
	 * clears the pick.
	 */
	void setItemUnselected(int i) {
		searchResults = adapter.getMembers();
		if (null != searchResults) {
				searchResults.get(i).setState(0);
				adapter.notifyDataSetChanged();
		}
	}

	/**
	 * Same as setItemUnselected but sets state 1.
	 */
	void setItemSelected(int i) {
		searchResults = adapter.getMembers();
		if (null != searchResults) {
				searchResults.get(i).setState(1);
				adapter.notifyDataSetChanged();
		}
	}

	/**
	 * The left button is hidden, so the right close button is the only exit on the bar.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final CustomActionBarView actionBarView = ((ActivityEngagementBase) getActivity())
				.getActionBarView();
		actionBarView.setTitle(R.string.rec_search_result);
		actionBarView.hideLeftButton();
		// 右侧关闭，关闭整个搜索
		actionBarView.setRightButtonTextAction(getString(R.string.close), closeListener);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * One past the last visible row index, written by ListScrollListener.onScroll.
	 */
	int scrollEnd = 0;
	boolean isEnd = false;
	boolean hasMore = true;

	/**
	 * Field initializers run before onCreateView, so this is already set when initListView
	 * registers it.
	 */
	private final AbsListView.OnScrollListener scrollListener = new ListScrollListener(this);

	/** 下一页 */
	final void loadNextPage() {
		// SearchResultCallback sets pageNo to 0 after the last page, so no request goes out after
		// that.
		if (pageNo < 1) {
			return;
		}
        // Only pageNo and the search text change between calls. SearchResultCallback gets this
        // fragment both as the one to update and as the one passed to CheckedCallback.
        IdateApi.getInstance().searchUsers(0,0,0,0,0,0,0,pageNo,0,0,0,searchId,0,0,offset,limit, new SearchResultCallback(this, this));

    }

	/**
	 * 查询不到的对话框
	 */
    final void showEmptyDialog() {
        // Used both for an empty local filter and for a remote search that leaves the adapter
        // empty. Confirming finishes the activity with the same transition as the close button.
        AlertDialog dlg = DensityUtils.showConfirmDialog(
                activity,
                "",
                activity.getResources().getString(R.string.rec_search_res_null),
                "", activity.getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                activity.finish();
                activity.overridePendingTransition(R.anim.fake_fade_out, R.anim.push_from_top);
            }

        });
        dlg.show();
    }

}
