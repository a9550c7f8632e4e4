/*
 * View contract for a photo list: a loading flag, replacing the shown photos and appending the
 * next page.
 */
package com.netease.idate.profile.contract;

import com.netease.idate.common.callback.ListCallback;
import com.netease.service.protocol.meta.PersonPhotoMeat;
import com.netease.service.protocol.meta.PictureInfo;

public interface ProfilePhotoView extends ListCallback<PictureInfo> {

    void setLoading(boolean loading);

    void setPhotos(PersonPhotoMeat photos);

    void appendPhotos(PersonPhotoMeat photos);
}
