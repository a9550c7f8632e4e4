/*
 * View driven by the circle list presenters; onFinish, onRefresh and onError, which the load
 * callbacks call, come from DelegateCallback.
 */
package com.netease.idate.circle.common.api;

import com.netease.idate.common.callback.DelegateCallback;

public interface CircleView extends DelegateCallback {

    void showMessage(String message, boolean showUnread);

    void setRefreshing(boolean refreshing);

    void hideLoading();

    void onFirstVisible();
}
