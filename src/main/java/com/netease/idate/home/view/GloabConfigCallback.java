package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GloabConfig;

/**
 * 请求全局配置的回调
 */
class GloabConfigCallback extends CheckedCallback {
    final HomeFragment homeFragment;

    GloabConfigCallback(HomeFragment tabMainActivity, Fragment fragment) {
        super(fragment);
        this.homeFragment = tabMainActivity;
    }

    protected void onConfigLoaded(int i, String str, GloabConfig gloabConfig) {
        this.homeFragment.handleConfigUpdates(gloabConfig);
    }

    /**
     * Errors are ignored; handleConfigUpdates is not called.
     */
    @Override
    protected void onError(int i, String str) {
    }

    /**
     * The result is cast to GloabConfig; any other type throws ClassCastException.
     */
    @Override
    protected void onValidData(int i, String str, Object obj) {
        onConfigLoaded(i, str, (GloabConfig) obj);
    }
}
