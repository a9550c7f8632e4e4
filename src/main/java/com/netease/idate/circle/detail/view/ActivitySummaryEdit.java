package com.netease.idate.circle.detail.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.common.presenter.CircleEditPresenter;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

/**
 * 圏详情编辑
 * 
 * 
 */
public class ActivitySummaryEdit extends ActivityEngagementBase {

	private CircleInfo circleInfo;

	private SummaryEditFragment fragment;

	private CircleEditPresenter presenter;

	/**
	 * CircleInfo travels as a Serializable extra. The result goes back to the launching fragment
	 * under requestCode.
	 */
	public static void start(BaseFragment ctx, CircleInfo circleInfo, int requestCode) {
		Intent intent = new Intent(ctx.getActivity(), ActivitySummaryEdit.class);
		intent.putExtra("CircleInfo", circleInfo);
		ctx.startActivityForResult(intent, requestCode);
	}

	/**
	 * Created once, bound to the fragment and circleInfo present on the first call. On restore the
	 * re-added fragment asks for it from onAttach, before onCreate has set either, so both are
	 * taken here.
	 */
	public CircleEditPresenter getPresenter() {
		if (presenter == null) {
			if (fragment == null) {
				fragment = (SummaryEditFragment) getSupportFragmentManager().findFragmentById(R.id.activity_circle_summary_container_id);
				circleInfo = (CircleInfo) getIntent().getSerializableExtra("CircleInfo");
			}
			presenter = new CircleEditPresenter(fragment, circleInfo);
		}
		return presenter;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		super.initActionBar();

		// content
		LinearLayout contentView = new LinearLayout(this);
		// The summary container id is reused here, so the findViewById check below must use the
		// same id.
		contentView.setId(R.id.activity_circle_summary_container_id);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutParams);
		setContentView(contentView);

		if (getIntent() != null) {
			// This is null when the extra is missing, and the null is passed to the fragment as
			// is.
			circleInfo = (CircleInfo) getIntent().getSerializableExtra("CircleInfo");
		}

		// fragment
		if (findViewById(R.id.activity_circle_summary_container_id) != null) {
			// On restore the fragment manager re-adds the fragment itself, and getPresenter takes
			// the fragment field from it.
			if (savedInstanceState != null) {
				return;
			}

			android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
			// edit fragment
			this.fragment = SummaryEditFragment.newInstance(circleInfo);
			fragmentTransaction.add(R.id.activity_circle_summary_container_id, this.fragment);
			fragmentTransaction.commitAllowingStateLoss();
		}
	}
}
