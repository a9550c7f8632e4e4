/*
 * Receives the result of the avatar upload started by `CircleDetailPresenter.updateAvatar`. On
 * success it swaps the local path held in the edit bean for the returned URL, fills in the
 * circle's id and current description, and saves the circle. On failure it tells the view that
 * there is no upload result.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.circle.create.request.CreateCircleCallback;

class AvatarUploadListener implements CreateCircleCallback {
    final CircleDetailPresenter presenter;

    AvatarUploadListener(CircleDetailPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onSuccess(String url) {
        // This overwrites the local file path that `updateAvatar` stored. The crop rectangle that
        // `updateAvatar` parsed stays in the bean and is saved with the URL.
        presenter.editBean.setPortraitOriginal(url);
        presenter.editBean.setDescription(presenter.detailResult.getCircleInfo().getDescription());
        presenter.editBean.setId(presenter.detailResult.getCircleInfo().getId());
        presenter.saveCircle();
    }

    @Override
    public void onFailure() {
        presenter.view.showUploadResult(null);
    }
}
