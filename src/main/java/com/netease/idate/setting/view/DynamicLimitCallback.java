/*
 * Handles the reply to the dynamic-limit request that SettingFragment sends for female users. It
 * stores the returned limit for the current user, then shows its label on the access-right row.
 */
package com.netease.idate.setting.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.preference.AppSettings;
import com.netease.service.protocol.meta.SecretGardenPriorityInfo;

class DynamicLimitCallback extends LifecycleCallback<SecretGardenPriorityInfo> {
    DynamicLimitCallback(SettingFragment host, android.support.v4.app.Fragment fragment) {
        super(fragment);
        this.host = host;
    }

    final SettingFragment host;

    @Override
    protected void onData(int code, String message, SecretGardenPriorityInfo data) {
        // The value is stored per user id, so refreshAccessRight, which reads AppSettings on every
        // resume, keeps showing it later.
        AppSettings.saveDynamicLimit(host.getActivity(),
                AccountManager.getInstance().getUserIdLong(),
                data.getDynamicLimit());
        // 刷新显示
        host.showAccessRight(data.getDynamicLimit());
    }

    /**
     * Errors are ignored, and the row keeps the value last stored in AppSettings.
     */
    @Override
    protected void onError(int code, String message) {}
}
