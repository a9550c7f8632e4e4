/*
 * Receives the result of a Weibo authorization for a WeiboShareHelper. It stores the parsed token
 * on that helper, then either reports failure with a toast or completes the pending share and
 * saves the session to AppSettings.
 */
package com.netease.common.share;

import android.os.Bundle;
import android.text.TextUtils;

import com.netease.date.R;
import com.netease.service.prefs.AppSettings;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

class WeiboAuthCallback implements WeiboAuthListener {
    final WeiboShareHelper owner;
    WeiboAuthCallback(final WeiboShareHelper owner) {
        this.owner = owner;
    }
    
    @Override
    public void onComplete(final Bundle bundle) {
        this.owner.accessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // An invalid session shows the auth error text, with the returned code appended on a new
        // line when the bundle carries one.
        if (!this.owner.accessToken.isSessionValid()) {
            String message = bundle.getString("code");
            String msg = this.owner.activity.getResources().getString(R.string.weibo_auth_error);
            if (!TextUtils.isEmpty(message)) {
                msg += "\nObtained the code: " + message;
            }
            this.owner.showToast(msg);
        }
        else if (!TextUtils.isEmpty(this.owner.shareUrl)) {
            this.owner.shareViaWeibo(this.owner.shareTitle, this.owner.shareDescription, this.owner.shareUrl);
            AppSettings.setWeiboUid(this.owner.activity, this.owner.accessToken.getUid());
            AppSettings.setWeiboToken(this.owner.activity, this.owner.accessToken.getToken());
            AppSettings.setWeiboExpiresTime(this.owner.activity, this.owner.accessToken.getExpiresTime());
        }
    }
    
    @Override
    public void onWeiboException(final WeiboException ex) {
        this.owner.showToast(this.owner.activity.getResources().getString(R.string.weibo_auth_exeption) + ex.getMessage());
    }
    
    @Override
    public void onCancel() {
    }
}
