/*
 * Runs after the delay posted by ClearCacheConfirmListener, telling the user the cache is cleared
 * and closing the loading dialog it opened.
 */
package com.netease.idate.setting.view;

import com.netease.date.R;

class ClearCacheDoneRunnable implements Runnable {
    ClearCacheDoneRunnable(SettingFragment host) {
        this.host = host;
    }

    final SettingFragment host;

    @Override
    public void run() {
        host.showToastResId(R.string.setting_clearcache_done);
        host.dismissLoadingDialog();
    }
}
