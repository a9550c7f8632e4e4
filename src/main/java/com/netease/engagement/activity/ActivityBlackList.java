/*
 * Shows the blocked-user list as the view side of BlackListPresenter. onCreate wires the
 * PullListView and adapter, starts the presenter and requests the first load. Pull-to-refresh
 * reloads the list and reaching the end asks for more. The presenter answers through
 * showBlackList, onError, showLoading and hideLoading. Item and unblock clicks from the adapter
 * lead to the user page and to presenter.unblock. The presenter is released before the superclass
 * teardown.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.date.R;
import com.netease.engagement.adapter.BlackListAdapter;
import com.netease.engagement.adapter.ListLoadListener;
import com.netease.engagement.mvp.blacklist.contract.BlackListPresenter;
import com.netease.engagement.mvp.blacklist.contract.BlackListView;
import com.netease.engagement.view.PullListView;
import com.netease.service.protocol.meta.BlackListBean.BlackListUserInfo;

import java.util.List;

/**
 * 黑名单列表页面
 * 
 */
public class ActivityBlackList extends BaseActivity implements PullListView.OnLoadingListener,
		ListLoadListener, BlackListView {
	public static void launch(Context context) {
		Intent i = new Intent(context, ActivityBlackList.class);
		context.startActivity(i);
	}

	private PullListView listView;
	private TextView emptyView;
	private BlackListPresenter presenter;
	private BlackListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupActionBar();
		getActionBarView().setTitle(R.string.setting_black_list);
		setContentView(R.layout.activity_black_list);
		listView = (PullListView) findViewById(R.id.mPullListView);
		emptyView = (TextView) findViewById(R.id.mTextViewEmpty);
		adapter = new BlackListAdapter(this);
		listView.setAdapter(adapter);
		listView.setOnLoadingListener(this);
		presenter=new BlackListPresenter(this);
		presenter.start();
		presenter.loadBlackList();
	}

	@Override
	public void showBlackList(List<BlackListUserInfo> userList,boolean hasMore) {
		// A null or empty list shows the empty text and hides the list as INVISIBLE; the adapter
		// is not updated in that case and keeps its previous data.
		if(null==userList || userList.isEmpty()){
			emptyView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		}else{
			emptyView.setVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
			adapter.setData(userList);
			adapter.notifyDataSetChanged();
		}
		// Both branches end the refresh and apply hasMore, so the pull indicator stops even when
		// nothing came back.
		listView.completeRefresh();
		listView.setHasMore(hasMore);
	}

	@Override
	public void onError(String errMsg) {
		Toast.makeText(this, errMsg, Toast.LENGTH_SHORT).show();
		// Ends the refresh so a failed load does not leave the indicator running; hasMore keeps
		// its previous value.
		listView.completeRefresh();
	}

	@Override
	public void onItemClick(BlackListUserInfo user) {
		// The numeric uid and sex are passed to the user page as strings.
		ActivityUserPage.launch(this, String.valueOf(user.uid),
				String.valueOf(user.sex));
	}

	@Override
	public void showLoading() {
		showProgress("加载中");
	}
	
	@Override
	public void hideLoading() {
		dismissProgress();
	}
	
	@Override
	public void onLoadingMore() {
		presenter.loadMore();
	}
	
	@Override
	public void onRefreshing() {
		presenter.loadBlackList();
	}
	
	/**
	 * Left empty because onCreate already starts the first load.
	 */
	@Override
	public void onFirstLoading() {

	}


	@Override
	public void onUnblockClick(BlackListUserInfo user) {
		presenter.unblock(user);
	}

	@Override
	protected void onDestroy() {
		presenter.release();
		super.onDestroy();
	}
}
