/*
 * Handles the reply to the white-right check sent after a long press on the feedback row. Any data
 * reply shows a fixed toast, whatever its content.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.idate.net.request.LifecycleCallback;

class ShakeCallback extends LifecycleCallback<CircleRecommandInfo> {
    ShakeCallback(ShakeTouchListener touchListener, android.support.v4.app.Fragment fragment) {
        super(fragment);
        this.touchListener = touchListener;
    }

    final ShakeTouchListener touchListener;

    @Override
    protected void onData(int code, String message, CircleRecommandInfo data) {
        // The context comes through the touch listener's host fragment, since this callback keeps
        // no direct fragment reference.
        ToastUtil.showToastRes(touchListener.host.getContext(), R.string.shake);
    }

    /**
     * Errors give the user no feedback.
     */
    @Override
    protected void onError(int code, String message) {
    }
}
