/*
 * Callback for the private data fetch, tied to a fragment. Successful loads pass straight to the
 * superclass, and failures also toast the error id.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.UserPrivateData;

class UserPrivateDataCallback extends com.netease.idate.api.callback.UserPrivateDataCallback {

    final PersonalCenterFragment personalCenter;

    UserPrivateDataCallback(PersonalCenterFragment personalCenter, Fragment fragment) {
        super(fragment);
        this.personalCenter = personalCenter;
    }

    @Override
    public void onPrivateDataLoaded(int requestId, String id, UserPrivateData result) {
        super.onPrivateDataLoaded(requestId, id, result);
    }

    @Override
    public void onError(int requestId, String id) {
        super.onError(requestId, id);
        // The id string itself is the toast text, shown after the superclass has handled the
        // error.
        ToastUtil.showToast(personalCenter.getActivity(), id);
    }
}
