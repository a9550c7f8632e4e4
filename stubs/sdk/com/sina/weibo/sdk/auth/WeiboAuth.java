/* Stand-in for the Weibo SDK (not served by a registry); called members only. The app's key, redirect url and scope for an authorization. */
package com.sina.weibo.sdk.auth;

import android.content.Context;

public class WeiboAuth {
    final Context context;
    final String appKey;
    final String redirectUrl;
    final String scope;

    public WeiboAuth(Context context, String appKey, String redirectUrl, String scope) {
        this.context = context;
        this.appKey = appKey;
        this.redirectUrl = redirectUrl;
        this.scope = scope;
    }
}
