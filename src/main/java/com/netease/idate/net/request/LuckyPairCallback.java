/*
 * Forwards a lucky-pair card check to EventBus subscribers. A decoded result is posted wrapped in
 * LuckyPairResultHolder, an error is posted as LuckyPairErrorEvent, and afterwards the fragment's
 * loading dialog is dismissed.
 */
package com.netease.idate.net.request;

import java.lang.ref.WeakReference;

import com.netease.idate.common.BaseFragment;
import com.netease.idate.model.LuckyPairErrorEvent;
import com.netease.idate.model.LuckyPairResultHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.protocol.meta.CheckLuckyPairCardResult;

public class LuckyPairCallback extends LifecycleCallback<CheckLuckyPairCardResult> {

    /**
     * Held weakly, like the base reference, so a pending callback does not keep the fragment
     * reachable.
     */
    private WeakReference<BaseFragment> fragment;

    public LuckyPairCallback(BaseFragment fragment) {
        super(fragment);
        this.fragment = new WeakReference<BaseFragment>(fragment);
    }

    @Override
    protected void onData(int code, String message, CheckLuckyPairCardResult data) {
        EventBus.getDefault().post(new LuckyPairResultHolder(data));
    }

    @Override
    protected void onError(int code, String message) {
        EventBus.getDefault().post(new LuckyPairErrorEvent(code, message));
    }

    /**
     * Runs on the main thread after onData or onError, and only while the fragment is added. The
     * weak reference can still be cleared, hence the null check.
     */
    @Override
    protected void onFinish() {
        super.onFinish();
        BaseFragment current = fragment.get();
        if (current != null) {
            current.dismissLoadingDialog();
        }
    }
}
