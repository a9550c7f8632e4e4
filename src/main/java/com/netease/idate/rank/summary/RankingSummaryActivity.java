/*
 * Screen showing four summary rank cards. onCreate finds the views, hides the content and asks the
 * presenter to load. The presenter then calls onRequestStart and onFinish, and after that either
 * onError or the four show methods. Each show method binds its card, or hides it when the item has
 * no top users, and then reveals the content and hides the error view. Tapping the error view
 * retries the load.
 */
package com.netease.idate.rank.summary;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.rank.model.meta.RankSummaryItem;
import com.netease.idate.rank.summary.holder.CpRankingHolder;
import com.netease.idate.rank.summary.holder.SingleRankingHolder;

public class RankingSummaryActivity extends ActivityEngagementBase implements RankSummaryView {

	private RankSummaryPresenter presenter;

	private View famousView;
	private View hotView;
	private View newView;
	private View cpView;
	private View netErrorView;
	private View contentView;

	public static void start(Context context) {
		context.startActivity(new Intent(context, RankingSummaryActivity.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.initActionBar();
		getActionBarView().setTitle(R.string.rank_summary_title);
		setContentView(R.layout.activity_ranking_summary);
		initViews();
		// initViews runs first because the presenter's callbacks write to these view fields.
		presenter = new RankSummaryPresenterImpl(this);
		presenter.onStart();
		presenter.loadData();
	}

	private void initViews() {
		famousView = findViewById(R.id.mViewFamous);
		hotView = findViewById(R.id.mViewHot);
		newView = findViewById(R.id.mViewNew);
		cpView = findViewById(R.id.mViewCp);
		netErrorView = findViewById(R.id.mViewNetError);
		// Clicks arrive in this activity's onClick, where the error view's id starts a reload.
		netErrorView.setOnClickListener(this);
		contentView = findViewById(R.id.mViewContent);
		// Kept invisible rather than gone, so it still holds its layout space, until one of the
		// show methods runs.
		contentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onRequestStart() {
		showLoadingWithMessage(getString(R.string.loading));
	}

	@Override
	public void onFinish() {
		dismissLoadingDialog();
	}

	@Override
	public void onError(String message) {
		// The message argument is ignored, so null data and request failures show the same error
		// view.
		netErrorView.setVisibility(View.VISIBLE);
		contentView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.mViewNetError:
			presenter.loadData();
			// Hidden right after the request is sent; onError shows it again if this attempt also
			// fails.
			netErrorView.setVisibility(View.GONE);
			break;
		default:
			super.onClick(v);
			break;
		}
	}

	@Override
	protected void onDestroy() {
		presenter.onStop();
		presenter = null;
		super.onDestroy();
	}

	@Override
	public void showFamous(RankSummaryItem item) {
		// An item counts as empty when it is null or its top-user list is null or has no entries;
		// the card and its click handler are then removed.
		if(item == null || item.getTopUserList() == null || item.getTopUserList().isEmpty()) {
			famousView.setVisibility(View.GONE);
			famousView.setOnClickListener(null);
		} else {
			new SingleRankingHolder(famousView).bind(item);
			famousView.setVisibility(View.VISIBLE);
			famousView.setOnClickListener(new RankItemClickListener(item));
		}
		// Any slot, even an empty one, switches the screen from the error state to content, so
		// four empty items give a visible content area with every card gone.
		netErrorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showHot(RankSummaryItem item) {
		if(item == null || item.getTopUserList() == null || item.getTopUserList().isEmpty()) {
			hotView.setVisibility(View.GONE);
			hotView.setOnClickListener(null);
		} else {
			new SingleRankingHolder(hotView).bind(item);
			hotView.setVisibility(View.VISIBLE);
			hotView.setOnClickListener(new RankItemClickListener(item));
		}
		netErrorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showNew(RankSummaryItem item) {
		if(item == null || item.getTopUserList() == null || item.getTopUserList().isEmpty()) {
			newView.setVisibility(View.GONE);
			newView.setOnClickListener(null);
		} else {
			new SingleRankingHolder(newView).bind(item);
			newView.setVisibility(View.VISIBLE);
			newView.setOnClickListener(new RankItemClickListener(item));
		}
		netErrorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

	@Override
	public void showCp(RankSummaryItem item) {
		// Unlike the other three slots, emptiness here is judged on the paired-user list from
		// getCpTopUserList.
		if(item == null || item.getCpTopUserList() == null || item.getCpTopUserList().isEmpty()) {
			cpView.setVisibility(View.GONE);
			cpView.setOnClickListener(null);
		} else {
			new CpRankingHolder(cpView).bind(item);
			cpView.setVisibility(View.VISIBLE);
			cpView.setOnClickListener(new RankItemClickListener(item));
		}
		netErrorView.setVisibility(View.GONE);
		contentView.setVisibility(View.VISIBLE);
	}

}
