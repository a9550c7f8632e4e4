/*
 * Stand-in for the Weibo SDK (not served by a registry); called members only.
 * Sign-in is a plain stand-in: authorize() signs in at once as a local user of this install and
 * hands the listener the bundle that the Weibo client would return (uid, access_token,
 * expires_in), the same on every sign-in of this install. No server is asked.
 */
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.WeiboAuthListener;

import java.util.UUID;

public class SsoHandler {
    private final Activity activity;
    private final WeiboAuth auth;

    public SsoHandler(Activity activity, WeiboAuth auth) {
        this.activity = activity;
        this.auth = auth;
    }

    public void authorize(WeiboAuthListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 10000000000L));
            prefs.edit().putString("uid", uid).putString("access_token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", prefs.getString("access_token", ""));
        values.putString("expires_in", String.valueOf(30L * 24 * 3600));
        listener.onComplete(values);
    }

    /** The result of the Weibo client's screen; authorize() already answered, so nothing is left to do. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
