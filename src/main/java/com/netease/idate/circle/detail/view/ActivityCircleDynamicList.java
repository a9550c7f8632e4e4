/*
 * Hosts the circle dynamic list screen. The static start methods put the circle id, an optional
 * name and up to two flags into the intent. onCreate reads them and adds a
 * CircleDynamicListFragment to a container built in code. getPresenter gives the fragment one
 * shared CircleDynamicPresenter fed with those values. Back presses go first to the top fragment,
 * and activity results with data go on to the fragment this instance added.
 */
package com.netease.idate.circle.detail.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.circle.common.api.CircleFeedView;
import com.netease.idate.circle.common.presenter.CircleDynamicPresenter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

import java.util.List;

/**
 * 活跃动态列表
 * 
 * 
 */
public class ActivityCircleDynamicList extends ActivityEngagementBase {

	private long circleId;

	private CircleDynamicListFragment fragment;

	private CircleDynamicPresenter presenter;

	private String circleName;

	private boolean fromCreate;

	private boolean updateLastVisit;

	/**
	 * Plain entry point: no "circleFromCreat" or "isUpdateLastVisitTime" extra is set, so onCreate
	 * falls back to false and true for them.
	 */
	public static void start(Context context, long circleId, String circleName) {
		Intent intent = new Intent(context, ActivityCircleDynamicList.class);
		intent.putExtra("circleId", circleId);
		if (!TextUtils.isEmpty(circleName)) {
			intent.putExtra("circleName", circleName);
		}
		context.startActivity(intent);
	}

	/**
	 * The extra key "circleFromCreat" must match the key onCreate reads, spelling included, or
	 * fromCreate stays false.
	 */
	public static void startFromCreate(Context context, long circleId, String circleName) {
		Intent intent = new Intent(context, ActivityCircleDynamicList.class);
		intent.putExtra("circleId", circleId);
		if (!TextUtils.isEmpty(circleName)) {
			intent.putExtra("circleName", circleName);
		}
		intent.putExtra("circleFromCreat", true);
		context.startActivity(intent);
	}
	/**
	 * Same as startFromCreate, but the caller also chooses updateLastVisit instead of getting
	 * onCreate's default of true.
	 */
	public static void startFromCreateWithVisitUpdate(Context context, long circleId, String circleName,boolean isUpdateLastVisit) {
		Intent intent = new Intent(context, ActivityCircleDynamicList.class);
		intent.putExtra("circleId", circleId);
		if (!TextUtils.isEmpty(circleName)) {
			intent.putExtra("circleName", circleName);
		}
		intent.putExtra("circleFromCreat", true);
		intent.putExtra("isUpdateLastVisitTime", isUpdateLastVisit);
		context.startActivity(intent);
	}

	/**
	 * The presenter is built once, with the view and circleId of the first call; later calls
	 * ignore their view argument. The name and both flags are pushed to it on every call, so these
	 * fields need to be read from the intent before the first call.
	 */
	public CircleDynamicPresenter getPresenter(CircleFeedView view) {
		if (presenter == null) {
			presenter = new CircleDynamicPresenter(view, circleId);
		}
		if (!TextUtils.isEmpty(circleName)) {
			presenter.setPendingMessage(circleName);
		}
		presenter.setDone(fromCreate);
		presenter.setOwnerOnly(updateLastVisit);
		return presenter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.initActionBar();

		// content
		LinearLayout contentView = new LinearLayout(this);
		// The id is what the fragment transaction targets, and the findViewById check below relies
		// on it.
		contentView.setId(R.id.activity_circle_dynamic_list_container_id);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutParams);
		setContentView(contentView);

		if (getIntent() != null) {
			// A missing circleId becomes 0; start and the other launchers always put one.
			circleId = getIntent().getLongExtra("circleId", 0);
			circleName = getIntent().getStringExtra("circleName");
			fromCreate = getIntent().getBooleanExtra("circleFromCreat", false);
			// Defaults to true, so launches without this extra, such as start and startFromCreate,
			// pass true to setOwnerOnly.
			updateLastVisit = getIntent().getBooleanExtra("isUpdateLastVisitTime", true);
		}

		// fragment
		if (findViewById(R.id.activity_circle_dynamic_list_container_id) != null) {
			// After a restore the fragment manager brings back the old fragment, so nothing is
			// added, and the fragment field stays null for this instance.
			if (savedInstanceState != null) {
				return;
			}

			android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// dynamic list fragment
			this.fragment = CircleDynamicListFragment.newInstance();
			fragmentTransaction.add(R.id.activity_circle_dynamic_list_container_id, this.fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	public void onBackPressed() {
		boolean isIntercepted = false;
		List<android.support.v4.app.Fragment> allFragments = getSupportFragmentManager().getFragments();
		if (allFragments != null && allFragments.size() > 0) {
			// The last entry in getFragments is treated as the top fragment. It gets the first
			// chance to consume the back press.
			android.support.v4.app.Fragment topFragment = allFragments.get(allFragments.size() - 1);
			//优先子Fragment处理
			if (topFragment instanceof BaseFragment) {
				BaseFragment baseFragment = (BaseFragment) topFragment;
				isIntercepted = baseFragment.interceptBackPress();
			}
		}
		// The activity handles back normally only when no BaseFragment on top returned true from
		// interceptBackPress.
		if (!isIntercepted) {
			super.onBackPressed();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results without data are not passed on to the fragment at all.
		if (data == null)
			return;

		// Skipped when the fragment field is null, as it is after a restore.
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

}
