/*
 * Shows ways to raise charm as a set of views whose taps all go to one shared
 * CharmStrategyClickListener. newInstance stores the intro type in the arguments and onCreate
 * reads it back; onCreateView inflates the layout and bindViews wires the listener and adjusts two
 * labels; onActivityCreated sets the host's action bar title. The open-yuanfen entry is disabled
 * with an already-opened label while YuanfenFragment.getEnabled() is true, checked at bind time
 * and again on every resume.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;

/** Charm strategy page. */
public class CharmStrategyFragment extends BaseFragment {
	/** The user's self introduce type. */
	private int introType;

	private TextView uploadPrivatePicView;
	private TextView findToChatView;
	private TextView recordIntroView;
	private TextView openYuanfenView;

	/**
	 * Created in the field initializer so it exists before onCreateView binds the views; it keeps
	 * this fragment to reach getActivity when a click happens.
	 */
	private View.OnClickListener clickListener = new CharmStrategyClickListener(this);

	/**
	 * onCreate reads "self_introduce_type" from the arguments this factory sets, so the fragment
	 * should be created through it.
	 */
	public static CharmStrategyFragment newInstance(int introType) {
		CharmStrategyFragment fragment = new CharmStrategyFragment();
		Bundle arguments = new Bundle();
		arguments.putInt("self_introduce_type", introType);
		fragment.setArguments(arguments);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		introType = getArguments().getInt("self_introduce_type");
	}

	private CustomActionBarView actionBar;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// The cast means this fragment can only be hosted by an ActivityEngagementBase.
		actionBar = ((ActivityEngagementBase) getActivity())
				.getActionBarView();
		actionBar.setTitle(R.string.charm_strategy);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		LinearLayout centerLayout = (LinearLayout) inflater.inflate(
				R.layout.fragment_charm_miji_layout, container, false);
		bindViews(centerLayout);
		return centerLayout;
	}

	@Override
	public void onResume() {
		super.onResume();

		// onResume runs on every return to the page while bindViews runs only when the view is
		// created, so the state is checked again here; unlike bindViews, the else branch also
		// re-enables the view.
		if (YuanfenFragment.getEnabled()) {
			openYuanfenView.setText(R.string.peng_yuanfen_already_opend);
			openYuanfenView.setEnabled(false);
		} else {
			openYuanfenView.setOnClickListener(clickListener);
			openYuanfenView.setEnabled(true);
		}
	}

	private void bindViews(View centerLayout) {
		// inflate with attachToRoot false returns the inflated root, so this is normally non-null.
		if (centerLayout != null) {
			uploadPrivatePicView = (TextView) centerLayout.findViewById(R.id.upload_pri_pic);
			findToChatView = (TextView) centerLayout.findViewById(R.id.find_to_chat);
			recordIntroView = (TextView) centerLayout.findViewById(R.id.record_intr);
			openYuanfenView = (TextView) centerLayout.findViewById(R.id.open_yuanfen);

			// These three entries are wired without a field because nothing else in the class
			// changes them.
			centerLayout.findViewById(R.id.do_weekly_task).setOnClickListener(clickListener);
			centerLayout.findViewById(R.id.get_god_gold).setOnClickListener(clickListener);
			centerLayout.findViewById(R.id.show_all_gift).setOnClickListener(clickListener);

			uploadPrivatePicView.setOnClickListener(clickListener);
			findToChatView.setOnClickListener(clickListener);
			recordIntroView.setOnClickListener(clickListener);

			// An introType of 0 or less keeps the label from the layout.
			if (introType > 0) {
				// The user has already recorded an intro, so offer to record again.
				recordIntroView.setText(R.string.record_audio_again);
			}
			if (YuanfenFragment.getEnabled()) {
				openYuanfenView.setText(R.string.peng_yuanfen_already_opend);
				openYuanfenView.setEnabled(false);
			} else {
				openYuanfenView.setOnClickListener(clickListener);
			}
		}
	}
}
