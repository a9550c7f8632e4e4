/*
 * Starts a private-data fetch through AccountManager, and PrivateDataCallback hands the result to
 * the ItemCallback view; the start and stop hooks do nothing.
 */
package com.netease.idate.profile.presenter;

import com.netease.idate.common.callback.ItemCallback;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.service.db.account.AccountManager;

public class PrivateDataPresenter implements LifecycleCallback {
    ItemCallback view;

    public PrivateDataPresenter(ItemCallback view) {
        this.view = view;
    }

    public void loadPrivateData() {
        AccountManager.getInstance().fetchUserPrivateData(new PrivateDataCallback(this));
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }
}
