/*
 * A result counts as valid when it and its token list are non-null; only then does handleResult
 * merge the tokens into NosTokenCache and record the update time in AppSettings. It then submits
 * the owning request to the protocol manager again. An error instead goes to the request's
 * markFailed.
 */
package com.netease.idate.circle.create.request;

import com.netease.engagement.util.NosTokenCache;
import com.netease.idate.net.request.CheckedCallback;
import com.netease.idate.common.EngagementApp;
import com.netease.service.config.AppSettings;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.NosUploadTokenListResult;
import com.netease.strings.StringPool;

/**
 * Fetches upload tokens for CreateCircleRequest. A valid result is cached and then the owning
 * request executes again; a failed fetch fails the request.
 */
class UploadTokenCallback extends CheckedCallback<NosUploadTokenListResult> {

    final CreateCircleRequest owner;

    UploadTokenCallback(CreateCircleRequest owner) {
        this.owner = owner;
    }

    @Override
    protected boolean isValid(NosUploadTokenListResult o) {
        // An empty token list still counts as valid; only a null result or a null list fails.
        return hasTokens(o);
    }

    @Override
    protected void onValidData(int i, String detail, NosUploadTokenListResult o) {
        handleResult(i, detail, o);
    }

    protected boolean hasTokens(NosUploadTokenListResult result) {
        return result != null && result.getTokens() != null;
    }

    @Override
    protected String getErrorMessage() {
        return StringPool.get(-58880);
    }

    protected void handleResult(int code, String detail, NosUploadTokenListResult result) {
        NosTokenCache.mergeTokens(result.getTokens());
        // Stamped with the current wall-clock time in milliseconds.
        AppSettings.setNosTokenUpdateTime(EngagementApp.getInstance().getBaseContext(), System.currentTimeMillis());

        // The same request object is executed again only after the cache and timestamp are
        // updated.
        ProtocolManager.getInstance().executeRequest(owner);
    }

    @Override
    protected void onError(int code, String error) {
        // Any fetch error fails the request through markFailed, which calls onFailure on its
        // callback when one is set.
        owner.markFailed();
    }
}
