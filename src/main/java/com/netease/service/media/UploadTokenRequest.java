/*
 * Handles the token request made by MessageUploadTask.fetchTokens. A response counts as valid only
 * when it and its token list are non-null. Valid tokens are merged into the cache, the refresh
 * time is recorded and the task runs again, where it either uploads or falls back. Errors mark the
 * message failed.
 */
package com.netease.service.media;

import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.error.ErrorMessages;
import com.netease.service.settings.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.NosUploadTokenListResult;
import com.netease.engagement.util.NosTokenCache;

class UploadTokenRequest extends CheckedCallback<NosUploadTokenListResult> {
    final MessageUploadTask task;

    UploadTokenRequest(MessageUploadTask messageUploadTask) {
        task = messageUploadTask;
    }

    @Override
    protected void onValidData(int i, String s, NosUploadTokenListResult obj) {
        onTokensReceived(i, s, obj);
    }

    @Override
    protected boolean isValid(NosUploadTokenListResult baseData) {
        return baseData != null && baseData.getTokens() != null;
    }

    @Override
    protected String getErrorMessage() {
        return ErrorMessages.get(-58880);
    }


    // Stores the new tokens and runs the upload task again
    protected void onTokensReceived(int resultCode, String msg, NosUploadTokenListResult result) {
        NosTokenCache.mergeTokens(result.getTokens());
        AppSettings.setLastTokenRefresh(EngagementApp.getInstance().getBaseContext(), System.currentTimeMillis());
        // Because started is already true, a rerun that still finds no token calls fallback
        // instead of fetching again.
        ProtocolManager.getInstance().executeRequest(task);
    }


    @Override
    protected void onError(int resultCode, String msg) {
        task.markFailed();
    }
}
