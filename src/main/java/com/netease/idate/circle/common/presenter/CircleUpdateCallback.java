/*
 * Handles the response to `CircleDetailPresenter.saveCircle`. Only a non-empty portrait in the
 * response replaces the portrait in the presenter's `detailResult`, and the view's circle is
 * refreshed after any response. An error shows the message.
 */
package com.netease.idate.circle.common.presenter;

import android.text.TextUtils;

import com.netease.idate.api.callback.LifecycleCallback;
import com.netease.idate.circle.detail.model.CircleDetailEditResult;

class CircleUpdateCallback extends LifecycleCallback<CircleDetailEditResult> {
    final CircleDetailPresenter presenter;

    CircleUpdateCallback(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int status, String info, CircleDetailEditResult object) {
        if (object != null && object.getCircleInfo() != null && !TextUtils.isEmpty(object.getCircleInfo().getPortrait())) {
            // `detailResult` must have been loaded, since it is written here without a null check.
            presenter.detailResult.getCircleInfo().setPortrait(object.getCircleInfo().getPortrait());
        }
        presenter.view.refreshCircle();
    }

    @Override
    protected void onError(int status, String info) {
        presenter.view.showError(info);
    }
}
