/*
 * Keeps the upload token cache topped up. Each change notification reloads the saved last-fetch
 * time, and once an hour has passed, the cache is checked and more tokens are requested if few
 * remain. UploadTokenRequest saves that time after a successful fetch, which closes the loop.
 */
package com.netease.engagement.observer;

import com.netease.engagement.util.NosTokenCache;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.EngagementApp;
import com.netease.service.config.AppSettings;

public class UploadTokenObserver extends TimedDataObserver {

    @Override
    public void onChanged() {
        // The stored time must be loaded before super.onChanged, so the hourly check compares
        // against it rather than a stale value.
        lastRefreshTime = AppSettings.getLastUploadTokenTime(EngagementApp.getInstance());
        super.onChanged();
    }

    @Override
    public void onUnregister() {
    }

    @Override
    void refresh() {
        refreshUploadTokens(-1);
    }

    // Always reports the change as handled, whether or not a refresh ran
    @Override
    protected boolean checkAndRefresh() {
        if (!super.checkAndRefresh()) {

        }

        return true;
    }

    public static void refreshUploadTokens(int fileType) {
        int avaibleCount = NosTokenCache.countValidTokens(fileType);
        NosTokenCache.drainInvalidTokens(null);

        // The count is taken before invalid tokens are drained. For example, 4 valid tokens
        // trigger a fetch, while 5 or more do not.
        if (avaibleCount < 5) {
            fetchTokens(fileType);
        }
    }

    private static void fetchTokens(int fileType) {

        IdateApi.getInstance().getUploadTokens(fileType, new UploadTokenRequest());
    }
}
