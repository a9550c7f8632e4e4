/*
 * Handles the reply to a set-angel request. On success it refreshes the user's private data, shows
 * a toast and stores a Gson copy of the requested angel, or null for a cancel, as the presenter's
 * selection. On failure it shows the message and rebuilds the list flags from the unchanged
 * selection. Both paths end with setLoading(false).
 */
package com.netease.idate.setting.presenter;

import com.google.gson.Gson;
import com.netease.date.R;
import com.netease.idate.api.request.LifecycleCallback;
import com.netease.idate.net.request.UserPrivateDataCallback;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.meta.AdmirerUserInfo;

class AngelSetCallback extends LifecycleCallback<Object> {

    final AngelPresenterImpl presenter;

    final AdmirerUserInfo angel;

    AngelSetCallback(AngelPresenterImpl presenter, AdmirerUserInfo angel) {
        this.presenter = presenter;
        this.angel = angel;
    }

    @Override
    protected void onData(int code, String message, Object data) {
        // The refresh is started with a null callback, so nothing here waits for its result.
        AccountManager.getInstance().fetchUserPrivateData((UserPrivateDataCallback) null);
        presenter.view.showToast(R.string.user_angel_set_success);
        // A null angel means the request was a cancel.
        if (angel == null) {
            presenter.selectedAngel = null;
        } else {
            Gson gson = new Gson();
            presenter.selectedAngel = gson.fromJson(gson.toJson(angel), AdmirerUserInfo.class);
        }

        presenter.setLoading(false);
    }

    @Override
    protected void onError(int code, String message) {
        presenter.view.showError(message);
        // selectedAngel still holds the previous choice, so the flags are rebuilt to match it.
        presenter.refreshAngelFlags();
        presenter.setLoading(false);
    }
}
