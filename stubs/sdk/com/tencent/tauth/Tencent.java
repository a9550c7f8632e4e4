/*
 * Stand-in for the QQ SDK com.tencent.tauth (not served by a registry); called members only.
 * Sign-in is a plain stand-in: login() signs in at once as the local QQ user of this install and
 * hands the listener the JSON that the QQ client returns (openid, access_token, expires_in), the
 * same on every sign-in of this install. No server is asked.
 */
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public int login(Activity activity, String scope, IUiListener listener) {
        SharedPreferences prefs = activity.getSharedPreferences("qq_stand_in", Context.MODE_PRIVATE);
        String openId = prefs.getString("openid", null);
        if (openId == null) {
            openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
            prefs.edit().putString("openid", openId).putString("access_token",
                    UUID.randomUUID().toString().replace("-", "").toUpperCase()).apply();
        }
        try {
            listener.onComplete(new JSONObject().put("openid", openId).put("access_token", prefs.getString("access_token", ""))
                    .put("expires_in", 7776000).put("appid", appId));
        } catch (JSONException e) {
            UiError error = new UiError(-1, e.getMessage(), null);
            listener.onError(error);
        }
        return 0;
    }

    /** Sharing to QQ is a plain stand-in: the share counts as done at once. */
    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        if (listener != null) {
            listener.onComplete(new JSONObject());
        }
    }

    /** The result of the QQ client's screen; login() already answered, so nothing is left to hand on. */
    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        return false;
    }
}
