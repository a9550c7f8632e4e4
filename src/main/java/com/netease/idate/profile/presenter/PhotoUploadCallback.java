/*
 * Applies a PhotoPresenter page result: the first replaces the view's photos, and later ones are
 * appended with the loading state cleared around them, after which the page counter advances.
 * Errors end progress and pass the message on. With a null view nothing changes, not even the
 * counter.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.api.request.RequestCallback;
import com.netease.service.protocol.meta.PersonPhotoMeat;

class PhotoUploadCallback extends RequestCallback<PersonPhotoMeat> {
    final PhotoPresenter owner;

    PhotoUploadCallback(PhotoPresenter owner) {
        this.owner = owner;
    }

    @Override
    protected void onData(int requestType, String bid, PersonPhotoMeat data) {
        if (owner.view != null) {
            owner.view.onFinish();
            if (owner.page == 0) {
                owner.view.setPhotos(data);
            } else {
                owner.view.setLoading(false);
                owner.view.appendPhotos(data);
                owner.view.setLoading(true);
            }
            owner.page++;
        }
    }

    @Override
    protected void onError(int errno, String error) {
        if (owner.view != null) {
            owner.view.onFinish();
            owner.view.onError(error);
        }
    }
}
