/*
 * Handles the upload token list response. A result counts as valid only when it and its token list
 * are both non-null. Valid tokens are merged into NosTokenCache, and the fetch time is saved for
 * UploadTokenObserver's hourly check.
 */
package com.netease.engagement.observer;

import com.netease.engagement.util.NosTokenCache;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.meta.NosUploadTokenListResult;
import com.netease.text.StringTable;

final class UploadTokenRequest extends CheckedCallback<NosUploadTokenListResult> {
    @Override
    protected boolean isValid(NosUploadTokenListResult content) {
        return hasTokens(content);
    }

    @Override
    protected void onValidData(int statusCode, String retMsg, NosUploadTokenListResult content) {
        handleTokens(statusCode, retMsg, content);
    }

    protected boolean hasTokens(NosUploadTokenListResult result) {
        return result != null && result.getTokens() != null;
    }

    @Override
    protected String getErrorMessage() {
        // The error text comes from the string table, looked up by a fixed key.
        return StringTable.lookup(-58880);
    }

    protected void handleTokens(int statusCode, String retMsg, NosUploadTokenListResult content) {
        // Tokens are merged before the time is stored, so the saved time only advances once the
        // tokens are in the cache.
        NosTokenCache.mergeTokens(content.getTokens());
        AppSettings.setLastUploadTokenTime(EngagementApp.getInstance().getBaseContext(), System.currentTimeMillis());
    }

    @Override
    protected void onError(int errorCode, String errorMsg) {

    }
}
