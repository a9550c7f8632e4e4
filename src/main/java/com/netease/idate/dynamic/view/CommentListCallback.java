/*
 * Receives one page of comments from the paged comment request and hands it to the detail fragment
 * as a server page rather than a new post, so it is merged with local comments. Failures go to the
 * fragment's error display.
 */
package com.netease.idate.dynamic.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.DynamicCommentList;

class CommentListCallback extends LifecycleCallback<DynamicCommentList> {

    final DynamicDetailFragment fragment;

    CommentListCallback(DynamicDetailFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int httpCode, String httpExtra, DynamicCommentList data) {
        fragment.showComments(data, false);
    }

    @Override
    protected void onError(int httpCode, String httpExtra) {
        fragment.onRequestError(httpCode, httpExtra);
    }
}
