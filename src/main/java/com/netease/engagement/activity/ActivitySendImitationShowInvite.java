/*
 * Lets the user choose an imitation show and, optionally, a gift, and sends them as an award to
 * the user whose id is passed in. onCreate closes at once when no valid id is given; otherwise it
 * registers the protocol callback and requests the award info. The selections live in
 * MemoryDataCenter under "sendaward_select_show_info" and "sendaward_sekect_gift_info";
 * submitAward and confirmExit read them, and onDestroy clears both keys.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.PagerIndicator;
import com.netease.engagement.widget.TitleBar;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.util.DialogHelper;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.AwardGiftInfo;
import com.netease.service.protocol.meta.ShowInfo;
import com.netease.engagement.b.MemoryDataCenter;

/**
 * Activity用于向模仿秀参与者赠送奖励。
 * 
 */
public class ActivitySendImitationShowInvite extends BaseActivity {

	/**
	 * Intent extra key for the receiving user's id.
	 */
	public static String userIdKey = "user_id";
	private TitleBar titleBar;
	private TextView sendButton;

	private long userId;
	private AlertDialog chargeDialog;

	ProgressBar loadingBar;
	ViewPager giftPager;
	PagerAdapter giftPagerAdapter;
	PagerIndicator giftIndicator;

	ViewPager imitationPager;
	PagerAdapter imitationPagerAdapter;
	PagerIndicator imitationIndicator;
	View giftArea;

	/**
	 * Id of the latest protocol request, set first by the info request and then by submitAward.
	 */
	int sendRequestId;
	/**
	 * Set by submitAward so that repeated taps cannot send twice.
	 */
	boolean sending = false;
	boolean giftTabActive = true;

	public static void start(Activity activity, long userId) {
		Intent intent = new Intent(activity,
				ActivitySendImitationShowInvite.class);
		intent.putExtra(userIdKey, userId);
		activity.startActivity(intent);
		// Slides this screen up from the bottom; finish plays the matching slide down.
		activity.overridePendingTransition(R.anim.video_slide_from_bottom,
				R.anim.fake_fade_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setupWindow();
		Intent intent = getIntent();
		if (intent != null) {
			userId = intent.getLongExtra(userIdKey, -1);
		}
		// A missing extra gives -1, so the screen closes without building any views.
		if (userId < 0)
			finish();
		else {
			setContentView(R.layout.activity_send_imitationshow_invite);// 设置layout控件
			initTitleBar();
			// The callback is registered before initViews, whose award-info request would
			// otherwise have no listener for its reply.
			ProtocolManager.getInstance().addCallback(sendProtocolListener);
			initViews();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		ProtocolManager.getInstance().removeCallback(sendProtocolListener);
		// Both selection keys are cleared so that a later opening does not start with old choices.
		MemoryDataCenter.getInstance().putValue("sendaward_sekect_gift_info",
				null);
		MemoryDataCenter.getInstance().putValue(
				"sendaward_select_show_info",
				null);
	}

	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(0, R.anim.video_slide_to_bottom);
	}

	private final ProtocolCallback sendProtocolListener = new ImitationProtocolListener(
			this);

	// 初始化标题栏
	private void initTitleBar() {
		titleBar = getTitleBar();
		titleBar.getTitleLayout().setBackgroundColor(
				getResources().getColor(R.color.pri_info_choice_title_color));
		titleBar.setLeftTextColor(getResources().getColor(R.color.purple_dark));
		titleBar.setTitleColor(getResources().getColor(R.color.black));
		titleBar.setTitleResource(R.string.imitationshow_send_title);
		titleBar.setTitleSize(20);
		titleBar.setRightButtonBackground(R.drawable.titlebar_a_selector);
		titleBar.setRightButton(-1, R.string.close);
		titleBar.setOnRightClickListener(new CloseClickListener(this));
		titleBar.showRightButton();

	}

	private void initViews() {
		giftArea = findViewById(R.id.gift_area);
		sendButton = (TextView) findViewById(R.id.btn_send);
		loadingBar = (ProgressBar) findViewById(R.id.loading);
		giftIndicator = (PagerIndicator) findViewById(R.id.gift_indicator);
		giftPager = (ViewPager) findViewById(R.id.gift_pager);
		giftPager.setOnPageChangeListener(new GiftPageChangeListener(this));
		sendButton.setOnClickListener(this);
		loadingBar.setVisibility(View.VISIBLE);
		giftPager.requestLayout();
		imitationIndicator = (PagerIndicator) findViewById(R.id.imitation__indicator);
		imitationPager = (ViewPager) findViewById(R.id.imitation__pager);
		imitationPager
				.setOnPageChangeListener(new ImitationPageChangeListener(this));
		// Asks for the award data for userId and shows a waiting dialog until it comes back.
		sendRequestId = ProtocolManager.getInstance().requestImitationAwardInfo(userId);
		showWaitingDialog("加载中");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_send :
				submitAward();
				break;
		}
	}

	/**
	 * 发送选中的奖励
	 */
	final void submitAward() {
		if (sending) {
			return;
		}

		// A show must be chosen; the gift is optional and is sent as 0 when none is picked.
		if (MemoryDataCenter.getInstance().getValue(
				"sendaward_select_show_info") == null) {
			ToastHelper.showToastText(this, getString(R.string.send_imitation_no_select));
			return;
		}
		sending = true;
		showWaitingDialog(getString(R.string.award_sending));
		AwardGiftInfo gift = (AwardGiftInfo) MemoryDataCenter.getInstance().getValue(
				"sendaward_sekect_gift_info");
		ShowInfo showInfo = (ShowInfo) MemoryDataCenter.getInstance().getValue(
				"sendaward_select_show_info");
		sendRequestId = ProtocolManager.getInstance().sendImitationAward(showInfo.id,
				gift!=null?gift.id:0, userId);
	}

	@Override
	public void onBackPressed() {
		confirmExit();
	}

	final void confirmExit() {
		// Closes at once when nothing is selected; otherwise asks before throwing the choice away.
		if (MemoryDataCenter.getInstance().getValue(
				"sendaward_select_show_info") == null
				&& MemoryDataCenter
						.getInstance()
						.getValue("sendaward_sekect_gift_info") == null) {
			finish();
		} else {
			String str = getString(R.string.exit_edit);
			final ExitConfirmListener listener = new ExitConfirmListener(this);
			DialogHelper.createConfirmDialog(this, null, str, getString(R.string.cancel),
					getString(R.string.confirm), listener, true).show();
		}
	}

	private void showChargeDialog(String msg) {
		// The dialog is built once and reused on later calls.
		if (chargeDialog == null) {
			chargeDialog = DialogHelper.createListDialog(this, msg, new CharSequence[]{
					getResources().getString(R.string.go_to_charge)},
					new ChargeDialogListener(this), true);
		}
		chargeDialog.show();
	}

}
