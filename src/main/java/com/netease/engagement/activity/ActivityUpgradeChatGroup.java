/*
 * Shows the upgrade screen for a group chat. launch() serialises a ChatGroupInfo to JSON with Gson
 * and passes it as an extra. onCreate registers a protocol callback, parses the group back and
 * fills three numbered benefit rows. It then sets the upgrade button by group level, VIP status
 * and gender. The callback stays registered until onDestroy. showPocketDialog builds a payment
 * dialog from a CheckPocket result, with a fixed price of 50.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.TitleBar;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.ChatGroupInfo;
import com.netease.service.protocol.meta.CheckPocket;

/**
 * 升级聊天群Activity
 */
public class ActivityUpgradeChatGroup extends BaseActivity{

	/**
	 * Rebuilt from the "chat_info" JSON extra. bindUpgradeButton reads groupLevel from it.
	 */
	ChatGroupInfo chatGroupInfo;
	
	/**
	 * Holds this activity and is used as the Context for the pocket dialog and its inflater.
	 */
	BaseActivity activity;
	
	TextView upgradeButton;
	
	Dialog pocketDialog;
	int selectedLevel;
	
	public static void launch(Context context, ChatGroupInfo cgi){
		Intent intent = new Intent(context, ActivityUpgradeChatGroup.class);
		if(!(context instanceof Activity)) {// 避免部分手机通过application context 启动activity异常
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		// The receiving side parses this JSON back into ChatGroupInfo in onCreate, so both sides
		// must use the same key and type.
		intent.putExtra("chat_info", new com.google.gson.Gson().toJson(cgi));
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upgrade_chat_group);
		// The callback is registered before any views exist, and it is removed again in onDestroy.
		ProtocolManager.getInstance().addCallback(callback);
		chatGroupInfo = new com.google.gson.Gson().fromJson(getIntent().getStringExtra("chat_info"), ChatGroupInfo.class);
		activity = this;
		initViews();
		onViewsInitialized();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		ProtocolManager.getInstance().removeCallback(callback);
	}

	/**
	 * Field initialisers run before onCreate, so this callback is already non-null when it is
	 * registered.
	 */
	private ProtocolCallback callback = new UpgradeChatGroupCallback(this);
	
	private void initViews(){
		super.initTitleBar();
		TitleBar titleBar = getTitleBar();
		titleBar.getRightButton().setVisibility(View.INVISIBLE);
		titleBar.getLeftButton().setOnClickListener(new ChatGroupUpgradeClickListener(this));
		titleBar.getTitleView().setText(getString(R.string.groupchat_upgrade));
		// All three rows use the same sub-layout and differ only in the number badge 1 to 3 and
		// the title and content strings.
		ViewGroup capacity = (ViewGroup)findViewById(R.id.capacity_limit);
		((TextView)capacity.findViewById(R.id.icon_tips)).setText("1");
		((TextView)capacity.findViewById(R.id.title)).setText(getString(R.string.groupchat_upgrade_capcity));
		((TextView)capacity.findViewById(R.id.content)).setText(getString(R.string.groupchat_upgrade_capcity_blowup));
		
		ViewGroup vip = (ViewGroup)findViewById(R.id.flag_vip);
		((TextView)vip.findViewById(R.id.icon_tips)).setText("2");
		((TextView)vip.findViewById(R.id.title)).setText(getString(R.string.groupchat_upgrade_vip));
		((TextView)vip.findViewById(R.id.content)).setText(getString(R.string.groupchat_upgrade_vip_blowup));
		
		ViewGroup validLimit = (ViewGroup)findViewById(R.id.valid_limit);
		((TextView)validLimit.findViewById(R.id.icon_tips)).setText("3");
		((TextView)validLimit.findViewById(R.id.title)).setText(getString(R.string.groupchat_upgrade_valid_limit));
		((TextView)validLimit.findViewById(R.id.content)).setText(getString(R.string.groupchat_upgrade_valid_blowup));
		
		bindUpgradeButton();
	}
	
	final void bindUpgradeButton(){
 		upgradeButton = (TextView)findViewById(R.id.btn_upgrade);
		upgradeButton.setOnClickListener(new UpgradeButtonClickListener(this));
		// A level of 1 means the group is already upgraded. The button then shows the success text
		// in grey with a hollow background, and its click listener is removed, so the listener set
		// above no longer applies.
		if(chatGroupInfo.groupLevel == 1){
			upgradeButton.setText(getString(R.string.groupchat_upgrade_sucess_tips));
			com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(upgradeButton, getResources().getDrawable(R.drawable.btn_gray_hollow_80));
			upgradeButton.setTextColor(0xffb2b2b2);
			upgradeButton.setOnClickListener(null);
		}else{
			// For a group that is not yet upgraded, VIP users see the free-upgrade label. Everyone
			// else sees the 50-coin label in purple.
			if(AccountManager.getInstance().isVip()){
				upgradeButton.setText(getString(R.string.groupchat_upgrade_vip_free));
			}else{
				upgradeButton.setText(getString(R.string.groupchat_upgrade_50_coins));
				upgradeButton.setTextColor(0xff9878ff);
			}
		}
		// Only male accounts get the VIP entrance. For other accounts the entrance keeps the
		// visibility set in the layout.
		if(AccountManager.getInstance().isMale()){
			findViewById(R.id.male_vip_entrance).setVisibility(View.VISIBLE);
			TextView webButton = (TextView)findViewById(R.id.btn_upgrade_web);
			// A VIP user sees the already-upgraded label and a grey background with no click
			// handler. A non-VIP user gets the upgrade action.
			if(AccountManager.getInstance().isVip()){
				webButton.setText(getString(R.string.has_upgrade));
				com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(webButton, getResources().getDrawable(R.drawable.btn_gray_hollow_62));
				webButton.setOnClickListener(null);
			}else{
				webButton.setText(getString(R.string.upgrade));
				com.handmark.pulltorefresh.library.internal.ViewCompat.setBackground(webButton, getResources().getDrawable(R.drawable.titlebar_a_selector));
				webButton.setOnClickListener(new WebUpgradeClickListener(this));
			}
		}
	}
	
	private void showPocketDialog(CheckPocket checkPocket) {
		pocketDialog = new Dialog(activity,
				R.style.CustomDialog3);
		View view = LayoutInflater.from(activity).inflate(
				R.layout.view_pay_pocket_dlg, null, false);
		TextView pocketGold = (TextView) view
				.findViewById(R.id.dlg_pocket_golod);
		TextView dlgTips = (TextView) view.findViewById(R.id.dlg_middle_txt);
		TextView allGold = (TextView) view.findViewById(R.id.all_gold);
		Button payBtn = (Button) view.findViewById(R.id.dlg_pocket_btn);
		TextView otherPay = (TextView) view.findViewById(R.id.other_pay);
		ImageView cancleButton = (ImageView)view.findViewById(R.id.btn_pocket_cancel);
		LinearLayout tipsMale = (LinearLayout)view.findViewById(R.id.pocket_tips_male);
			     
		// The price is fixed at 50, matching the 50-coin button label.
		pocketGold.setText("50");
		// With a null CheckPocket, only the price and the listeners are set, and every other view
		// keeps its layout defaults.
		if(checkPocket != null){
			if(checkPocket.errorTips != null)
			dlgTips.setText(""+checkPocket.errorTips);
			// The "" concatenation turns a null balanceTips into the text "null".
			allGold.setText(""+checkPocket.balanceTips);
			
			// A code of 0 gives the button white text, and any other code gives it the
			// content-text colour.
			if(checkPocket.code==0){
				payBtn.setEnabled(true);
				payBtn.setTextColor(getResources().getColor(R.color.white));
			}else{
				payBtn.setEnabled(false);
				payBtn.setTextColor(getResources().getColor(R.color.content_text));
			}
			
			// A sex value of 1 selects the male pay label and shows the male tips block. Any other
			// value selects the female label and hides the block.
			if(checkPocket.sex==1){
			    payBtn.setText(""+getString(R.string.male_pocket_pay));
				tipsMale.setVisibility(View.VISIBLE);
			}else{
				payBtn.setText(""+getString(R.string.female_pocket_pay));
				tipsMale.setVisibility(View.GONE);
			}
			
			// This overrides the enabled state set from code above. For example, code 0 with
			// enough false leaves white text on a disabled button.
			if(checkPocket.enough){
			   payBtn.setEnabled(true);
			}else{
			   payBtn.setEnabled(false);
			}
		}
        
		otherPay.setOnClickListener(new PocketOtherPayListener(this));
		payBtn.setOnClickListener(new PocketPayClickListener(this));
		cancleButton.setOnClickListener(new PocketCancelListener(this));
		// Touching outside the dialog does not close it.
		pocketDialog.setCanceledOnTouchOutside(false);
		pocketDialog.setContentView(view);
		pocketDialog.show();
	
	}
}
