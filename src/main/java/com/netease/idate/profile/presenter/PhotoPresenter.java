/*
 * Loads a user's photos page by page into a ProfilePhotoView; each request asks for page + 1, and
 * PhotoUploadCallback advances page after a delivered result.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.api.IdateApi;
import com.netease.idate.profile.contract.ProfilePhotoView;
import com.netease.idate.profile.contract.ProfilePresenter;

public class PhotoPresenter implements ProfilePresenter {

    /**
     * Zero means nothing has loaded yet, so the first request asks for page 1 and its result
     * replaces the list.
     */
    int page = 0;
    ProfilePhotoView view;

    public PhotoPresenter(ProfilePhotoView view) {
        this.view = view;
    }

    public void loadPhotos(long userId, int photoType, int albumType, int pageSize) {
        IdateApi.getInstance().getPersonPhotos(userId, photoType, page + 1, albumType, pageSize,
                false, new PhotoUploadCallback(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
