/*
 * Receives the global configuration result for HomeFragment. Data that passes CheckedCallback's
 * check goes through onConfigLoaded to handleConfigUpdates, while errors are dropped without any
 * action.
 */
package com.netease.idate.home.view;

import android.support.v4.app.Fragment;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.protocol.meta.GloabConfig;

/**
 * 请求全局配置的回调
 */
class GloabConfigCallback extends CheckedCallback<GloabConfig> {
    final HomeFragment homeFragment;

    GloabConfigCallback(HomeFragment tabMainActivity, Fragment fragment) {
        super(fragment);
        this.homeFragment = tabMainActivity;
    }

    protected void onConfigLoaded(int i, String str, GloabConfig gloabConfig) {
        this.homeFragment.handleConfigUpdates(gloabConfig);
    }

    @Override
    protected void onError(int i, String str) {
    }

    @Override
    protected void onValidData(int i, String str, GloabConfig obj) {
        onConfigLoaded(i, str, obj);
    }
}
