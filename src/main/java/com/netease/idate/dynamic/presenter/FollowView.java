/*
 * Callbacks FollowPresenter uses to report notify and follow state, on top of BaseCallback.
 */
package com.netease.idate.dynamic.presenter;

import com.netease.idate.common.callback.BaseCallback;

public interface FollowView extends BaseCallback{

    void onOnlineNotifyOn();

    void onOnlineNotifyOff();

    void onFollowSuccess();

    void onFollowFailed();

}
