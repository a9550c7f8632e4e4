/*
 * Receives the result of Weibo SSO authorization for the invite screen. A valid token is stored on
 * the fragment, used at once for the pending share and saved to preferences so a later onCreate
 * can restore it. An invalid token or an SDK exception shows an error toast, and cancelling does
 * nothing.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.service.preference.PreferenceUtil;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    private final InviteFragment fragment;

    WeiboAuthCallback(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onComplete(Bundle values) {
        // The parsed token replaces the field even when invalid, so the next Weibo click fails
        // isSessionValid and authorizes again.
        this.fragment.accessToken = Oauth2AccessToken.parseAccessToken(values);
        if (this.fragment.accessToken.isSessionValid()) {
            // Sharing runs before saving because shareToWeibo reads the fragment field, not
            // preferences.
            this.fragment.shareToWeibo();
            PreferenceUtil.saveWeiboUid(this.fragment.getActivity(), this.fragment.accessToken.getUid());
            PreferenceUtil.saveWeiboToken(this.fragment.getActivity(), this.fragment.accessToken.getToken());
            PreferenceUtil.saveWeiboExpiresTime(this.fragment.getActivity(), this.fragment.accessToken.getExpiresTime());
        } else {
            String code = values.getString("code");
            String message = this.fragment.getResources().getString(R.string.weibo_auth_error);
            // When the server returned a code, it is appended to the toast on a new line.
            if (!TextUtils.isEmpty(code)) {
                message = message + "\nObtained the code: " + code;
            }

            this.fragment.showToastText(message);
        }
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onWeiboException(WeiboException exception) {
        this.fragment.showToastText(this.fragment.getResources().getString(R.string.weibo_auth_exeption) + exception.getMessage());
    }
}
