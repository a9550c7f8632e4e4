/*
 * Hosts the circle detail screen, opened for a result with a circle id. onCreate builds a
 * container view in code and adds a CircleDetailFragment to it on a fresh start. getPresenter
 * lazily builds one CircleDetailPresenter bound to that fragment and the id. Activity results are
 * passed on to the fragment.
 */
package com.netease.idate.circle.detail.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.circle.common.presenter.CircleDetailPresenter;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * 圏详情
 * 
 * 
 */
public class ActivityCircleSummary extends ActivityEngagementBase {

	private long circleId;

	private CircleDetailFragment fragment;

	private CircleDetailPresenter presenter;

	/**
	 * Started for a result, so the caller's onActivityResult receives the request code given here.
	 */
	public static void start(Activity ctx, long circleId, int requestCode) {
		Intent intent = new Intent(ctx, ActivityCircleSummary.class);
		intent.putExtra("circleId", circleId);
		ctx.startActivityForResult(intent, requestCode);
	}

	/**
	 * The presenter is created once. If the fragment field is still null, as after a restore, the
	 * fragment is looked up by container id first. The circleId in use is whatever the field holds
	 * at that moment, so a call before onCreate reads the intent binds 0.
	 */
	public CircleDetailPresenter getPresenter() {
		if (presenter == null) {
			if (fragment == null) {
				fragment = (CircleDetailFragment) getSupportFragmentManager().findFragmentById(R.id.activity_circle_summary_container_id);
			}
			presenter = new CircleDetailPresenter(fragment, circleId);
		}
		return presenter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.initActionBar();

		// content
		LinearLayout contentView = new LinearLayout(this);
		// The fragment transaction and the lookup in getPresenter both use this id.
		contentView.setId(R.id.activity_circle_summary_container_id);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutParams);
		setContentView(contentView);

		if (getIntent() != null) {
			// A missing extra gives circleId 0.
			circleId = getIntent().getLongExtra("circleId", 0);
		}

		// fragment
		if (findViewById(R.id.activity_circle_summary_container_id) != null) {
			// On restore the fragment is not added again, and getPresenter takes the fragment field
			// from the fragment manager.
			if (savedInstanceState != null) {
				return;
			}

			android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// detail fragment
			this.fragment = CircleDetailFragment.newInstance();
			fragmentTransaction.add(R.id.activity_circle_summary_container_id, this.fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Unlike the dynamic list screen, results are passed on even when data is null, but only
		// while the fragment field is set.
		if (fragment != null)
			fragment.onActivityResult(requestCode, resultCode, data);
	}

}
