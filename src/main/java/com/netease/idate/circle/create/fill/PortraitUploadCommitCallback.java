/*
 * Upload callback used during submit. A successful upload replaces the local path with the remote
 * URL and continues straight to the create request. A failure closes the loading dialog and shows
 * an error.
 */
package com.netease.idate.circle.create.fill;

import com.netease.idate.circle.create.request.CreateCircleCallback;

class PortraitUploadCommitCallback implements CreateCircleCallback {
    final CircleCreatePresenterImpl presenter;

    PortraitUploadCommitCallback(CircleCreatePresenterImpl presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String url) {
        presenter.commitInfo.setPortraitOriginal(url);
        presenter.commitCircle(presenter.commitInfo);
    }

    @Override
    public void onFailure() {
        presenter.view.onFinish();
        presenter.view.showError("image uploader error !");
    }
}
