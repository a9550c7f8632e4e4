/*
 * Receives the detail response for a dynamic. The fragment first renders the header and first
 * comments, then starts video playback, because playVideoInDetail needs the dynamicInfo that
 * showDetail has just set. Failures show a toast and the error state.
 */
package com.netease.idate.dynamic.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.DynamicDetailResult;

class DetailRequestCallback extends LifecycleCallback<DynamicDetailResult> {

    final DynamicDetailFragment fragment;

    DetailRequestCallback(DynamicDetailFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);
        this.fragment = fragment;
    }

    @Override
    protected void onData(int httpCode, String httpExtra, DynamicDetailResult data) {
        fragment.showDetail(data);
        fragment.playVideoInDetail();
    }

    @Override
    protected void onError(int httpCode, String httpExtra) {
        fragment.showError(httpCode, httpExtra);
    }
}
