/*
 * Upload callback started right after cropping. Success stores the uploaded URL as the portrait
 * and refreshes submit. Failure clears the preview image but leaves the local path in commitInfo.
 */
package com.netease.idate.circle.create.fill;

import com.netease.idate.circle.create.request.CreateCircleCallback;

class PortraitUploadPreviewCallback implements CreateCircleCallback {
    final CircleCreatePresenterImpl presenter;

    PortraitUploadPreviewCallback(CircleCreatePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String url) {
        presenter.commitInfo.setPortraitOriginal(url);
        presenter.updateSubmitState();
    }

    @Override
    public void onFailure() {
        presenter.view.showPortrait(null);
    }
}
