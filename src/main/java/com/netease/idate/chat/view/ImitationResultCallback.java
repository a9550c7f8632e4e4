/*
 * Receives the imitation data reply for ActivitySendImitationShowInvite. Valid data goes through
 * onImitationLoaded to the activity's onDataLoaded, and errors go to its onSendError with the
 * message.
 */
package com.netease.idate.chat.view;

import android.app.Activity;

import com.netease.error.ErrorCode;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GetImitationResult;

class ImitationResultCallback extends CheckedCallback<GetImitationResult> {
	final ActivitySendImitationShowInvite outer;

	ImitationResultCallback(ActivitySendImitationShowInvite outer, Activity activity) {
		super(activity);
		this.outer = outer;
	}

	@Override
	protected String getErrorMessage() {
		// The text looked up for code -58880 is what this callback reports as its error message.
		return ErrorCode.getMessage(-58880);
	}

	protected void onImitationLoaded(int id, String message, GetImitationResult jsonData) {
		outer.onDataLoaded(jsonData);
	}
    @Override
    protected void onValidData(int id, String message, GetImitationResult jsonData) {
    	 onImitationLoaded(id, message, jsonData);
    }

	@Override
	protected void onError(int id, String message) {
		outer.onSendError(message);
	}
}
