/*
 * Implements the report screen for a user. It reads the target and gender from its arguments, adds
 * picture and chat-record pickers, and sends the complaint with those attachments through
 * IdateApi. Chat ids pass through MemoryDataCenter under two keys in both directions: onChatSelect
 * publishes the current selection before opening the picker, and onActivityResult copies the
 * returned ids and removes the keys. Sending is enabled only while at least one picture or chat id
 * is selected.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.album.explorer.model.item.SelectedItem;
import com.netease.idate.chat.view.ActivitySession;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.DynamicInfo;

import java.util.ArrayList;

public class ComplainFragment extends ComplainBaseFragment {
	private TextView picSelectText;
	private TextView chatSelectText;
	private ArrayList<String> picPaths = new ArrayList<String>();
	private ArrayList<Long> recordIds;
	private ArrayList<Long> sentIds;
	
	/**
	 * Stores arguments under the keys readArguments expects. complain_dynamic is not set here, so
	 * dynamicInfo stays null for fragments built this way.
	 */
	public static ComplainFragment newInstance(long userId, int type, int gender){
		ComplainFragment fragment = new ComplainFragment();
		Bundle bundle = new Bundle();
		bundle.putLong("user_id", userId);
		bundle.putInt("bundle_key_complain_target_type", type);
		bundle.putInt("user_gender", gender);
		fragment.setArguments(bundle);
		
		return fragment;
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results leave the selections and the submit button unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			// A list replaces the earlier one only when the picker returned a non-empty list, so
			// an empty return keeps the previous selection. For example, 2 record ids and 3 sent
			// ids give chatNum 5 in the label.
			case 4115: {
				int chatNum = 0;
				ArrayList<Long> tmpRecordIds = (ArrayList<Long>) MemoryDataCenter.getInstance().getValue("upload_chat_rec_ids");
				if(tmpRecordIds != null && tmpRecordIds.size() > 0){
					if(recordIds == null){
						recordIds = new ArrayList<Long>();
					}
					else{
						recordIds.clear();
					}
					
					recordIds.addAll(tmpRecordIds);
					chatNum += recordIds.size();
					MemoryDataCenter.getInstance().removeValue("upload_chat_rec_ids");
				}
				
				ArrayList<Long> tmpSentIds =  (ArrayList<Long>) MemoryDataCenter.getInstance().getValue("upload_chat_sent_ids");
				if(tmpSentIds!=null && tmpSentIds.size() > 0){
					if(sentIds == null){
						sentIds = new ArrayList<Long>();
					}
					else{
						sentIds.clear();
					}
					sentIds.addAll(tmpSentIds);
					chatNum += sentIds.size();
					MemoryDataCenter.getInstance().removeValue("upload_chat_sent_ids");
				}
				
				if(chatNum > 0){
					chatSelectText.setText(getString(R.string.upload_chat_selected_count, chatNum));
				}
			}
			break;	
			// A non-empty photo list replaces all earlier paths; an empty or missing list keeps
			// them.
			case 4096: {
				if (data != null) {
					if (data.hasExtra("pic_upload_key")) {
						ArrayList<SelectedItem> selectedPhotos = data
								.getParcelableArrayListExtra("pic_upload_key");
						if (selectedPhotos != null && selectedPhotos.size() > 0) {
							picPaths.clear();
							for (SelectedItem photo : selectedPhotos) {
								picPaths.add(photo.getPath());
							}
							
							picSelectText.setText(getString(R.string.upload_pic_selected_count, picPaths.size()));
						} 
					} 
				}
			}
			break;
			}
			
			// Runs for every OK result, including request codes not handled above.
			updateSubmitButton();
		}
	}
	
	@Override
	public void onChatSelect() {
		super.onChatSelect();
		
		// Only non-empty selections are published before the picker opens.
		if(recordIds != null && recordIds.size() > 0){
			MemoryDataCenter.getInstance().putValue("upload_chat_rec_ids", recordIds);
		}
		
		if(sentIds != null && sentIds.size() > 0){
			MemoryDataCenter.getInstance().putValue("upload_chat_sent_ids", sentIds);
		}
		
		// Type 1 passes targetUserId third with 1 fourth; every other type passes it second with 0
		// fourth, and -1 fills the unused id slot.
		if(complainTargetType == 1){
			ActivitySession.startChatSelect(this, -1L, this.targetUserId, 1, true);
		}
		else{
			ActivitySession.startChatSelect(this, this.targetUserId, -1L, 0, true);
		}
	}
	
	@Override
	public void updateSubmitButton() {
		super.updateSubmitButton();
		
		// Text alone never enables sending; at least one picture, record id or sent id is
		// required.
		if((picPaths != null && picPaths.size() > 0) || (recordIds!=null && recordIds.size() > 0) ||(sentIds !=null && sentIds.size() > 0)){
			this.sendButton.setEnabled(true);
		}
		else{
			this.sendButton.setEnabled(false);
		}
	}
	
	@Override
	public void onInputToggle() {
		super.onInputToggle();
		
		// The first reason tap reveals the description area with a fade-in; later taps, while it
		// is shown, only hide the keyboard.
		if (!contentLayout.isShown()) {
			contentLayout.setVisibility(View.VISIBLE);
			Animation alphaAnimation = AnimationUtils.loadAnimation(
					getActivity(), R.anim.alpha_0_to_1);
			contentLayout.startAnimation(alphaAnimation);
		} else 
			hideSoftInput();
	}

	@Override
	public void onBindExtraViews(View view) {
		super.onBindExtraViews(view);
		
		this.picSelectText = (TextView)view.findViewById(R.id.txt_upload_pic_select);
		this.picSelectText.setOnClickListener(clickListener);
		
		this.chatSelectText = (TextView)view.findViewById(R.id.txt_upload_chat_select);
		this.chatSelectText.setOnClickListener(clickListener);
	}
	
	@Override
	public void onSubmit(String message) {
		super.onSubmit(message);
		
		// recordIds and sentIds are still null here if no chat was ever chosen.
		IdateApi.getInstance().sendComplaint(new ComplainSubmitCallback(this, this, this.selectedType, message, targetUserId, 
				complainTargetType, this.picPaths, this.recordIds, this.sentIds));
	}
	
	@Override
	protected void readArguments() {
		super.readArguments();
		
		targetUserId = this.getArguments().getLong("user_id");
		complainTargetType = this.getArguments().getInt("bundle_key_complain_target_type");
		userGender = this.getArguments().getInt("user_gender");
		
		this.dynamicInfo = (DynamicInfo)this.getArguments().getSerializable("complain_dynamic");
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		MemoryDataCenter.getInstance().clearUploadChatInfo();
	}
}
