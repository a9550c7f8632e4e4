/*
 * Handles the gift configuration response. A received result is first serialized to JSON and
 * stored through GiftImageLoader, then passed on to the parent callback. Valid data refreshes
 * GiftImageLoader and has GiftResourceManager update the gift and card packages. handleResult and
 * onError both clear GiftImageLoader.updating.
 */
package com.netease.engagement.b;

import com.google.gson.Gson;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.model.CodeValue;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.GiftConfigResult;
import com.netease.strings.StringDecoder;

final class GiftConfigCallback extends CheckedCallback<GiftConfigResult> {

    @Override
    protected String getErrorMessage() {
        return StringDecoder.decode(-58880);
    }

    @Override
    protected void onResultReceived(int statusCode, String message, GiftConfigResult data) {
        saveAndNotify(statusCode, message, data);
    }

    protected void saveAndNotify(int statusCode, String message,
            GiftConfigResult data) {
        // A null result is not stored, but it is still passed to the parent's onResultReceived.
        if (data != null) {
            Gson gson = new Gson();
            String json = gson.toJson(data);
            GiftImageLoader.saveGiftConfig(json);
        }
        super.onResultReceived(statusCode, message, data);
    }

    @Override
    protected void onValidData(int statusCode, String message, GiftConfigResult data) {
        handleResult(statusCode, message, data);
    }

    protected void handleResult(int statusCode, String message,
            GiftConfigResult data) {
        // Null data only clears the updating flag. Non-null data refreshes the loader and updates
        // both packages with the same version before the flag is cleared.
        if (data == null) {
            GiftImageLoader.updating = false;
        } else {
            GiftImageLoader.onConfigLoaded(data);
            GiftResourceManager.getInstance().updateGiftPackage(data.getVersion(), data.getUrl());
            GiftResourceManager.getInstance().updateCardPackage(data.getVersion(), data.getCardUrl());
            GiftImageLoader.updating = false;
        }
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {
        // On failure the stored update time is reset to 0, and the error code and message are
        // posted on the default EventBus as a CodeValue.
        AppSettings.setGiftConfigUpdateTime(EngagementApp.getInstance()
                .getApplicationContext(), 0L);
        GiftImageLoader.updating = false;
        EventBus.getDefault().post(new CodeValue(errorCode, errorMsg));

    }
}
