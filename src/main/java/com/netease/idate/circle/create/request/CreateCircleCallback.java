/*
 * Result of an upload: the uploaded file's URL on success, or a failure with no details.
 */
package com.netease.idate.circle.create.request;

public interface CreateCircleCallback {

    void onSuccess(String url);

    void onFailure();
}
