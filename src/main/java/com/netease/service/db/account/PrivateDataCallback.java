/*
 * Handles the private-data response requested through AccountManager.fetchUserPrivateData. A
 * received result first saves the returned user info through updateAccount and refreshes the
 * in-memory user info and coin balance, then passes control to the base class's handling. Valid
 * data is posted on the default EventBus and forwarded to the optional callback, and errors are
 * posted as a CodeMessage and forwarded as well.
 */
package com.netease.service.db.account;

import com.netease.engagement.b.MemoryDataCenter;
import com.netease.idate.model.CodeMessage;
import com.netease.idate.model.UserPrivateHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.UserPrivateData;
import com.netease.text.StringTable;

class PrivateDataCallback extends CheckedCallback<UserPrivateData> {

    final AccountManager owner;
    /**
     * The caller's listener; it may be null, and each use checks for that.
     */
    final UserPrivateDataCallback callback;

    PrivateDataCallback(AccountManager owner, UserPrivateDataCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    protected void onValidData(int code, String message, UserPrivateData data) {
        notifyPrivateData(code, message, data);
    }

    @Override
    protected void onResultReceived(int code, String message, UserPrivateData data) {
        handleLoadedData(code, message, data);
    }

    @Override
    protected String getErrorMessage() {
        return StringTable.get(-58880);
    }

    /**
     * With null data nothing is saved, but the base handling still runs; the account row is
     * updated only if one already exists for the user's uid.
     */
    protected void handleLoadedData(int code, String message, UserPrivateData data) {
        if (data != null) {
            AccountManager.getInstance().updateAccount(data.getUserInfo());
            if (data.getUserInfo() != null) {
                MemoryDataCenter.getInstance().setUserInfo(data.getUserInfo());
                AppSettings.setCoinBalance(data.getUserInfo().getCoinBalance());
            }
        }
        super.onResultReceived(code, message, data);
    }

    protected void notifyPrivateData(int code, String message, UserPrivateData data) {
        // Null data is neither posted nor forwarded.
        if (data != null) {
            EventBus.getDefault().post(new UserPrivateHolder(data));
            if (callback != null) callback.onData(code, message, data);
        }
    }

    @Override
    protected void onError(int code, String message) {
        EventBus.getDefault().post(new CodeMessage(code, message));

        if (callback != null) {
            callback.onError(code, message);
        }
    }
}
