/*
 * Chat settings screen for one conversation partner: remark name, chat background, star and
 * do-not-disturb switches, report, and the blacklist toggle. newInstance packs the partner's data
 * into the arguments. onCreate builds a ChatUserPresenter from them, or from the saved copy, and
 * registers the fragment as its LoadingView, so request outcomes return through onRequestResult,
 * onError and onFinish. Clicks and switch changes go to separate listener classes that read the
 * package-visible presenter, dialog and newTagView fields. The blacklist action opens a confirm
 * dialog chosen by the current isBlack state, and that dialog's listener calls the presenter and
 * dismisses it.
 */
package com.netease.idate.chat.view;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.dialog.DialogHelper;
import com.netease.engagement.widget.SlideSwitch;
import com.netease.engagement.widget.VisibilityListener;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.chat.presenter.ChatUserPresenter;
import com.netease.idate.chat.view2.LoadingView;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.EngagementApp;

public class ChatSettingFragment extends BaseFragment implements LoadingView {

	/**
	 * Each dialog is built on first use and then reused; package-visible so the confirm listeners
	 * can dismiss them.
	 */
	AlertDialog blockDialog;
	AlertDialog unblockDialog;

	private TextView blackText;
	
	private SlideSwitch starSwitch;
	private SlideSwitch closePushSwitch;
	
	private Bundle dataBundle;
	/**
	 * Set in onCreate and nulled in onDestroy; the listener classes use it without null checks, so
	 * they must only run between those two calls.
	 */
	ChatUserPresenter presenter;
	/**
	 * Shared with ChatSettingItemClickListener, which hides it when the background row is tapped.
	 */
	View newTagView;
	
	/**
	 * One listener for every clickable row; it dispatches on the clicked view's id.
	 */
	private android.view.View.OnClickListener itemClickListener = new ChatSettingItemClickListener(this);

	/**
	 * Shared by both switches, which ChatSettingSwitchListener tells apart by the row id stored in
	 * their tags.
	 */
	private VisibilityListener switchListener = new ChatSettingSwitchListener(this);
	
	/**
	 * The keys must match those read in onCreate; hasStarPerson is stored under "hasStared".
	 */
	public static ChatSettingFragment newInstance(long pid, int userSex,int dnd,boolean isBlack,
			boolean canSetAlias,boolean hasStarPerson, String alias) {
		ChatSettingFragment fragment = new ChatSettingFragment();
		Bundle args = new Bundle();
		args.putLong("uid", pid);
		args.putInt("sex", userSex);
		args.putInt("dnd", dnd);
		args.putBoolean("isBlack", isBlack);
		args.putBoolean("canSetAlias", canSetAlias);
		args.putBoolean("hasStared", hasStarPerson);
		args.putString("alias", alias);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		dataBundle = getArguments();
		// Prefers the copy written by onSaveInstanceState, which holds the same keys as the
		// arguments.
		if(savedInstanceState != null) {
			dataBundle = savedInstanceState.getBundle("dataBundle"); 
		}
		// Bundle getters return 0, false or null for missing keys.
		long uid = dataBundle.getLong("uid");
		int sex = dataBundle.getInt("sex");
		int dnd = dataBundle.getInt("dnd");
		boolean isBlack = dataBundle.getBoolean("isBlack");
		boolean canSetAlias = dataBundle.getBoolean("canSetAlias");
		boolean hasStared = dataBundle.getBoolean("hasStared");
		String alias = dataBundle.getString("alias");
		presenter = new ChatUserPresenter(uid, sex, dnd,isBlack,canSetAlias,hasStared,alias);
		presenter.setListener(this);
		// The presenter is started before the view exists; onCreateView then calls refresh once
		// the views are bound.
		presenter.onStart();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putBundle("dataBundle", dataBundle);
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDestroy() {
		// reportAndDetach runs before onStop, and the field is cleared only after both calls.
		presenter.reportAndDetach();
		presenter.onStop();
		presenter = null;
		super.onDestroy();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		((ActivityEngagementBase)getActivity()).getActionBarView().setTitle(R.string.str_chat_setting);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_session_setting_layout,
				container, false);
		initViews(view);
		// refresh runs after initViews, so the views exist when results arrive.
		presenter.refresh();
		return view;
	}

	private void initViews(View view) {
		ViewGroup remarkNameItem = (ViewGroup) view
				.findViewById(R.id.session_setting_remarkname);
		TextView itemTitle = (TextView) remarkNameItem
				.findViewById(R.id.tag_title);
		itemTitle.setText(R.string.str_chat_setting_remarkname);
		remarkNameItem.setOnClickListener(itemClickListener);
		// The remark name row is shown only when the presenter reports isFollowing.
		remarkNameItem.setVisibility(presenter.isFollowing() ? View.VISIBLE
				: View.GONE);

		ViewGroup backgroundItem = (ViewGroup) view
				.findViewById(R.id.session_setting_background);
		TextView title = (TextView) backgroundItem.findViewById(R.id.tag_title);
		title.setText(R.string.str_chat_setting_background);
		backgroundItem.setOnClickListener(itemClickListener);
		newTagView = backgroundItem.findViewById(R.id.tag_new);
		// The new tag is shown when logged in, and a tap on the background row hides it.
		newTagView.setVisibility(presenter.isLoggedIn()? View.VISIBLE : View.GONE);
		backgroundItem.setVisibility(presenter.isVip()?View.VISIBLE:View.GONE);
		
		View split_line = view.findViewById(R.id.session_setting_split);
		// The divider is shown when isFollowingOrVip is true, covering the remark name and
		// background rows above it.
		split_line.setVisibility(presenter.isFollowingOrVip()? View.VISIBLE
				: View.GONE);

		ViewGroup starItem = (ViewGroup) view
				.findViewById(R.id.session_setting_star);
		itemTitle = (TextView) starItem.findViewById(R.id.tag_title);
		itemTitle.setText(R.string.str_chat_setting_star);
		starSwitch = (SlideSwitch) starItem.findViewById(R.id.tag_switch);
		starSwitch.setCheck(presenter.hasStar());
		// Both switches share the tag_switch id, so the row's id is stored as an Integer tag for
		// ChatSettingSwitchListener to dispatch on.
		starSwitch.setTag(starItem.getId());
		starSwitch.setOnChangedListener(switchListener);

		// 消息免打扰
		ViewGroup closePushItem = (ViewGroup) view
				.findViewById(R.id.session_setting_closepush);
		itemTitle = (TextView) closePushItem.findViewById(R.id.tag_title);
		itemTitle.setText(R.string.str_chat_setting_closepush);
		closePushSwitch = (SlideSwitch) closePushItem
				.findViewById(R.id.tag_switch);
		closePushSwitch.setCheck(presenter.isDnd());
		closePushSwitch.setTag(closePushItem.getId());
		closePushSwitch.setOnChangedListener(switchListener);

		// 举报
		ViewGroup reportItem = (ViewGroup) view
				.findViewById(R.id.session_setting_report);
		itemTitle = (TextView) reportItem.findViewById(R.id.tag_title);
		itemTitle.setText(R.string.str_chat_setting_report);
		reportItem.setOnClickListener(itemClickListener);

		// 黑名单
		blackText = (TextView) view.findViewById(R.id.session_setting_black);
		blackText.setOnClickListener(itemClickListener);
		// Only the initial label; onRequestResult updates it after each blacklist request.
		blackText.setText(this.presenter.isBlack() ? R.string.str_chat_setting_cancel_black
				: R.string.str_chat_setting_black);
	}

	@Override
	public void onRequestStart() {
	}

	@Override
	public void onFinish() {
		// onFinish only dismisses the loading dialog and never changes the views.
		dismissLoadingDialog();
	}

	@Override
	public void onError(String error) {
		ToastUtil.showToast(getContext(), error);
	}

	/**
	 * A blacklisted partner gets the unblock dialog and any other partner gets the block dialog.
	 */
	final void onBlackClick() {
		if (this.presenter.isBlack()) {
			showUnblockDialog();
		} else {
			showBlockDialog();
		}
	}

	private void showBlockDialog() {
		// Built once; later calls show the same dialog again.
		if (blockDialog == null) {
			blockDialog = DialogHelper
					.showListDialog(
							getActivity(),
							getActivity().getResources().getString(
									R.string.block_tip),
							new CharSequence[] { getActivity().getResources()
									.getString(R.string.block_confirm) },
							new BlockConfirmListener(this));
		}
		blockDialog.show();

	}

	private void showUnblockDialog() {
		if (unblockDialog == null) {
			unblockDialog = DialogHelper
					.showListDialog(
							getActivity(),
							getActivity().getResources().getString(
									R.string.block_cancel_confirm),
							new CharSequence[] { EngagementApp.getInstance()
									.getResources()
									.getString(R.string.string_31367508) },
							new UnblockConfirmListener(this));
		}
		unblockDialog.show();
	}
	@Override
	public void onRequestResult(int operation, boolean success, String message) {
		// The label follows isBlack as read when the result arrives: true gives the
		// cancel-blacklist label and the block success toast, false gives the blacklist label and
		// the unblock toast.
		if (success) {
			if (this.presenter.isBlack()) {
				blackText.setText(R.string.str_chat_setting_cancel_black);
				ToastUtil.showToastRes(getActivity(), R.string.block_suc_girl);
			} else {
				blackText.setText(R.string.str_chat_setting_black);
				ToastUtil.showToastRes(getActivity(),R.string.cancel_block_suc);
			}
		} else {
			// On failure the server message is shown and the label stays as it was.
			ToastUtil.showToast(getActivity(), message);
		}
	}

	@Override
	public void showLoading() {
		getActivity().finish();
	}
	
}
