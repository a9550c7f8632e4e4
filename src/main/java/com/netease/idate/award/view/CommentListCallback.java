/*
 * Passes a loaded comment list, or a load error, back to AwardDetailFragment. Both calls pass 0 as
 * the first argument and onCommentsLoaded gets false as its third, leaving the rest to the
 * fragment.
 */
package com.netease.idate.award.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.CommentList;

class CommentListCallback extends LifecycleCallback<CommentList> {
	final AwardDetailFragment owner;

	CommentListCallback(AwardDetailFragment fragment, Fragment lifecycleFragment) {
		super(lifecycleFragment);
		owner = fragment;
	}

	@Override
	protected void onData(int code, String msg, CommentList data) {
		owner.onCommentsLoaded(0, data, false);
	}

	@Override
	protected void onError(int code, String msg) {
		owner.onLoadError(0, code, msg);
	}
}
