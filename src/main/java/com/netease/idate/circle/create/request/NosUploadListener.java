package com.netease.idate.circle.create.request;

import com.netease.cloud.nos.android.b.b_2;
import com.netease.cloud.nos.android.b.c_2;

/**
 * Only two callbacks act: one reports success with the token's URL, the other reports failure. The
 * rest do nothing.
 */
class NosUploadListener implements c_2 {

    final CreateCircleRequest owner;

    NosUploadListener(CreateCircleRequest owner) {
        this.owner = owner;
    }

    @Override
    public void a(Object object, String percent, String speed) {

    }

    @Override
    public void a(Object object, long curr, long total) {

    }

    @Override
    public void a(b_2 request) {
        if (owner.callback != null) {
            // The URL comes from uploadToken, so uploadToken must be set by the time this fires.
            owner.callback.onSuccess(owner.uploadToken.getUrl());
        }
    }

    @Override
    public void b(b_2 request) {
        if (owner.callback != null) {
            owner.callback.onFailure();
        }
    }

    @Override
    public void c(b_2 request) {

    }
}
