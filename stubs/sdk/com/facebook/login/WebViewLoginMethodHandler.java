/*
 * Stand-in for the one part of the Facebook SDK (facebook-common 4.38.1, from Maven Central) that
 * talks to Facebook: its web sign-in, which opens Facebook's sign-in page in a web view. There is
 * no Facebook here, so it signs in at once as a local Facebook user of this install and hands the
 * SDK what that page answers (access_token, expires_in, signed_request with the user id), the same
 * on every sign-in of this install. The rest of the SDK (LoginManager, FacebookActivity,
 * LoginClient, AccessToken) is the real one and finishes the sign-in.
 */
package com.facebook.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import com.facebook.AccessTokenSource;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

class WebViewLoginMethodHandler extends WebLoginMethodHandler {

    WebViewLoginMethodHandler(LoginClient loginClient) {
        super(loginClient);
    }

    WebViewLoginMethodHandler(Parcel source) {
        super(source);
    }

    @Override
    String getNameForLogging() {
        return "web_view";
    }

    @Override
    AccessTokenSource getTokenSource() {
        return AccessTokenSource.WEB_VIEW;
    }

    /** Unlike Facebook's page, this stand-in reaches no network. */
    @Override
    boolean needsInternetPermission() {
        return false;
    }

    @Override
    boolean tryAuthorize(LoginClient.Request request) {
        SharedPreferences prefs = loginClient.getActivity().getSharedPreferences("facebook_stand_in", Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1000000000000000L));
            prefs.edit().putString("uid", uid).putString("access_token", UUID.randomUUID().toString().replace("-", "")).apply();
        }
        Bundle values = new Bundle();
        values.putString("access_token", prefs.getString("access_token", ""));
        values.putString("expires_in", String.valueOf(60L * 24 * 3600));
        String payload = "{\"user_id\":\"" + uid + "\"}";
        values.putString("signed_request", "stand-in." + Base64.encodeToString(payload.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP));
        // The answer comes once the page has answered, after this attempt has been logged.
        new Handler(Looper.getMainLooper()).post(() -> onComplete(request, values, null));
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<WebViewLoginMethodHandler> CREATOR = new Parcelable.Creator<WebViewLoginMethodHandler>() {
        @Override
        public WebViewLoginMethodHandler createFromParcel(Parcel source) {
            return new WebViewLoginMethodHandler(source);
        }

        @Override
        public WebViewLoginMethodHandler[] newArray(int size) {
            return new WebViewLoginMethodHandler[size];
        }
    };
}
