/*
 * Generic view contract that shows a loading state and then reports an action's result with a
 * success flag and message.
 */
package com.netease.idate.chat.view2;

import com.netease.idate.common.callback.BaseCallback;

public interface LoadingView<T> extends BaseCallback {

    void showLoading();

    void onRequestResult(int action, boolean success, String msg);
}
