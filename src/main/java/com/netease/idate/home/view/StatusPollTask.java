/*
 * Each run, on the Timer's background thread, requests the data status using the timestamp stored
 * in AppSettings; DataStatusCallback, bound to the home fragment, handles the reply.
 */
package com.netease.idate.home.view;

import com.netease.idate.api.IdateApi;
import com.netease.service.config.AppSettings;

import java.util.TimerTask;

/**
 * 查询数据状态
 */
class StatusPollTask extends TimerTask {
    final HomeFragment homeFragment;

    StatusPollTask(HomeFragment homeFragment) {
        this.homeFragment = homeFragment;
    }

    @Override
    public void run() {
        IdateApi.getInstance().getDataStatus(AppSettings.getDataStatusTimestamp(this.homeFragment.getActivity()), new DataStatusCallback(this, this.homeFragment));
    }
}
