package com.netease.idate.api.callback;

import com.netease.idate.net.request.UserPrivateDataCallback;

/**
 * The private-data listener under the name this caller uses; the behaviour is that of
 * {@link UserPrivateDataCallback}.
 */
public class RequestListener extends UserPrivateDataCallback {
}
