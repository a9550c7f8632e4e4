/*
 * Upload task for one file, whose outcomes all end on its CreateCircleCallback: success with the
 * token URL, or failure from the upload listener, fallback, markFailed or a failed token fetch.
 * Fetching tokens registers a loopback listener and also requests new tokens. Each of those two
 * paths can submit this same request again.
 */
package com.netease.idate.circle.create.request;

import com.netease.idate.api.IdateApi;
import com.netease.service.media.NosUploadTask;
import com.netease.service.protocol.ProtocolManager;

public class CreateCircleRequest extends NosUploadTask {

    private String name;

    CreateCircleCallback callback;

    public CreateCircleRequest(String name, CreateCircleCallback callback) {
        super(0, 2);

        this.name = name;
        this.callback = callback;
        // The listener field is replaced so upload results reach this request's callback.
        this.listener = new NosUploadListener(this);
    }

    /**
     * The name given at construction is the path of the file to upload.
     */
    @Override
    protected String getUploadPath() {
        return name;
    }

    @Override
    protected void fallback() {
        // fallback and markFailed report failure the same way, and neither does anything without a
        // callback.
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    protected void markFailed() {
        if (callback != null) {
            callback.onFailure();
        }
    }

    @Override
    protected void fetchTokens() {
        ProtocolManager.getInstance().addCallback(new CreateCircleResponseListener(this));
        IdateApi.getInstance().getUploadTokens(this.userId, new UploadTokenCallback(this));
    }
}
