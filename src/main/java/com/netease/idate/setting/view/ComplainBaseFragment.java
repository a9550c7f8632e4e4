/*
 * Builds the shared report screen. It inflates the complaint layout, labels eight reason rows and
 * wires them to ComplainTypeClickListener, caps the description at 2000 characters, and attaches
 * the send button to ComplainClickListener. The chosen reason lives in selectedType and
 * selectedView, which the type listener writes and the send handler checks. Subclasses fill in the
 * empty hooks: readArguments runs during onCreate, onBindExtraViews and updateSubmitButton run at
 * the end of binding, and the listeners call onInputToggle, onChatSelect and onSubmit.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.DynamicInfo;

public class ComplainBaseFragment extends BaseFragment {
	private CustomActionBarView actionBar;
	protected ScrollView scrollView;
	protected int complainTargetType;
	protected long targetUserId;
	protected int userGender;
	/**
	 * Each reason row has a tv child for its label and an iv child whose selected state marks the
	 * current choice. selectedView stays null until the first choice is made.
	 */
	View advertisementView, pornView, insultView, cheatView,
			politicalView, sextradeView, complainView, selectedView;
	protected View shamView;
	protected LinearLayout contentLayout;
	/**
	 * -1 means no reason has been chosen, and ComplainClickListener refuses to submit until
	 * ComplainTypeClickListener sets a value from 0 to 7.
	 */
	protected int selectedType = -1;
	EditText contentEdit;
	protected TextView numTip;
	protected TextView sendButton;
	protected DynamicInfo dynamicInfo; // 可以传动态

	/**
	 * Protected so subclasses can attach the same listener to their own views, as ComplainFragment
	 * does for its picker rows.
	 */
	protected View.OnClickListener clickListener = new ComplainClickListener(this);
	protected TextWatcher textWatcher = new ComplainTextWatcher(this);
	private View.OnClickListener typeClickListener = new ComplainTypeClickListener(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Runs before onCreateView, so userGender and complainTargetType are already set when
		// bindViews reads them.
		readArguments();
	}

	protected void readArguments() {
		// sub class read args
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		this.actionBar = ((ActivityEngagementBase) this.getActivity())
				.getActionBarView();
		actionBar.setTitle(R.string.jubao);
	}

	public void onInputToggle() {
	}

	/**
	 * Uses contentEdit's window token, so it only works after bindViews has assigned contentEdit.
	 */
	public void hideSoftInput() {
		InputMethodManager imm = (InputMethodManager) this.getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(contentEdit.getWindowToken(), 0);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_complain_layout,
				container, false);
		scrollView = (ScrollView) view.findViewById(R.id.scrollview);
		bindViews(view);
		return view;
	}

	private void bindViews(View parent) {
		if (parent != null) {
			advertisementView = parent.findViewById(R.id.advertisement);
			pornView = parent.findViewById(R.id.porn);
			insultView = parent.findViewById(R.id.insult);
			shamView = parent.findViewById(R.id.sham);
			cheatView = parent.findViewById(R.id.cheat);
			politicalView = parent.findViewById(R.id.political);
			sextradeView = parent.findViewById(R.id.sextrade);
			complainView = parent.findViewById(R.id.complain);

			((TextView) advertisementView.findViewById(R.id.tv))
					.setText(R.string.complain_type_advertisement);
			((TextView) pornView.findViewById(R.id.tv))
					.setText(R.string.complain_type_porn);
			((TextView) insultView.findViewById(R.id.tv))
					.setText(R.string.complain_type_insult);
			((TextView) shamView.findViewById(R.id.tv))
					.setText(R.string.complain_type_sham);
			((TextView) cheatView.findViewById(R.id.tv))
					.setText(R.string.complain_type_cheat);
			((TextView) politicalView.findViewById(R.id.tv))
					.setText(R.string.complain_type_political);
			((TextView) sextradeView.findViewById(R.id.tv))
					.setText(R.string.complain_type_sextrade);
			((TextView) complainView.findViewById(R.id.tv))
					.setText(R.string.complain_type_complain);

			// The sham row is hidden when userGender is 1 and the current account is not male. It
			// still gets its listener below, but a GONE view receives no taps.
			if (userGender == 1 && !AccountManager.getInstance().isMale())
				this.shamView.setVisibility(View.GONE);

			advertisementView.setOnClickListener(typeClickListener);
			pornView.setOnClickListener(typeClickListener);
			insultView.setOnClickListener(typeClickListener);
			shamView.setOnClickListener(typeClickListener);
			cheatView.setOnClickListener(typeClickListener);
			politicalView.setOnClickListener(typeClickListener);
			sextradeView.setOnClickListener(typeClickListener);
			complainView.setOnClickListener(typeClickListener);

			contentEdit = (EditText) parent.findViewById(R.id.content);
			contentEdit.addTextChangedListener(this.textWatcher);
			// LengthFilter blocks typing past 2000 characters and trims pasted text to fit.
			contentEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(
					2000) });
			// On touch, the listener schedules the scroll view to move to its end shortly
			// afterwards.
			contentEdit.setOnTouchListener(new ScrollOnTouchListener(this));

			numTip = (TextView) parent.findViewById(R.id.num_tip);
			numTip.setText(String.valueOf(0));

			contentLayout = (LinearLayout) parent
					.findViewById(R.id.content_layout);
			this.sendButton = (TextView) parent.findViewById(R.id.btn_send);
			this.sendButton.setOnClickListener(clickListener);
			
			// Runs after sendButton is assigned and before updateSubmitButton, so an override of
			// updateSubmitButton can rely on both sendButton and the views bound here.
			this.onBindExtraViews(parent);
			
			this.updateSubmitButton();
			updateUploadChatVisibility(parent);
		}
	}
	
	public void onBindExtraViews(View parent){
		
	}

	private void updateUploadChatVisibility(View parent) {
		// target type 2 hides the chat record upload section
		if (complainTargetType == 2) {
			// Both the section and its second tip are hidden; other target types keep the layout's
			// own visibility.
			View uploadChatLayout = parent.findViewById(R.id.upload_chat);
			View tip2 = parent
					.findViewById(R.id.txt_upload_chat_tip2);
			tip2.setVisibility(View.GONE);
			uploadChatLayout.setVisibility(View.GONE);
		}
	}
	
	public void onChatSelect(){

	}
	
	public void onSubmit(String message){
		
	}
	
	public void updateSubmitButton(){
		
	}
	
}
