/*
 * Finishes one page request from UserProfilePresenter.loadPhotos: either outcome clears the
 * presenter's loading flag so the next load can go out, and only success advances the page and
 * hands the photos to the view.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.service.protocol.meta.PersonPhotoMeat;

class PhotoPageCallback extends RequestCallback<PersonPhotoMeat> {
    final UserProfilePresenter owner;

    PhotoPageCallback(UserProfilePresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int requestType, String bid, PersonPhotoMeat data) {
        owner.loading = false;
        // The counter advances even when the view is gone, so the next request asks for the
        // following page.
        owner.page++;
        if (owner.view != null) {
            // 准备更新显示
            owner.view.setLoading(false);
            owner.view.showPhotos(data);
            owner.view.setLoading(true);
        }
    }

    @Override
    protected void onError(int errno, String error) {
        owner.loading = false;
        if (owner.view != null) {
            owner.view.setLoading(false);
        }
    }

}
