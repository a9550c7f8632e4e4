/*
 * Reports the outcome of a Weibo share started by InviteFragment. A result is handled only when
 * its request id equals the fragment's latest shareRequestId. The loading dialog then closes, a
 * toast shows the outcome and a share_invite event for weibo is logged through DCManager with
 * success true or false. Some error codes clear the saved token and restart authorization, so the
 * share is retried through WeiboAuthCallback once a valid token arrives.
 */
package com.netease.idate.setting.view;

import android.text.TextUtils;

import com.netease.common.log.FileLog;
import com.netease.common.share.ShareEventDispatcher;
import com.netease.common.share.ShareItem;
import com.netease.date.R;
import com.netease.dc.DCManager;
import com.netease.service.preference.PreferenceUtil;
import com.sina.weibo.sdk.auth.WeiboAuth;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

class WeiboShareCallback extends ShareEventDispatcher {
    private final InviteFragment fragment;

    WeiboShareCallback(InviteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(int requestId, ShareItem data) {
        // Results for older or unrelated requests are ignored and leave the current dialog open.
        if (requestId == this.fragment.shareRequestId) {
            this.fragment.dismissLoadingDialog();
            this.fragment.showToastResId(R.string.weibo_share_success);
            DCManager.getInstance().logShare("share_invite",null,"weibo",false,true);
        }
    }

    @Override
    public void onError(int requestId, ShareItem data) {
        if (requestId == this.fragment.shareRequestId) {
            this.fragment.dismissLoadingDialog();
            // A server description is shown as-is and its code logged. Without one, a generic
            // error string is shown and the code check is skipped.
            if (data != null && !TextUtils.isEmpty(data.getDescription())) {
                this.fragment.showToastText(data.getDescription());
                FileLog.error("FragmentInvite", "code is " + data.getCode());
                // 213xx error codes: the stored token is no longer usable, so authorize again
                if (String.valueOf(data.getCode()).startsWith("213")) {
                    PreferenceUtil.clearWeiboToken(this.fragment.getActivity());
                    // Authorization restarts the same way as the Weibo click in InviteFragment,
                    // and the new handler replaces the fragment's ssoHandler.
                    this.fragment.weiboAuth = new WeiboAuth(this.fragment.getActivity(), "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "");
                    this.fragment.ssoHandler = new SsoHandler(this.fragment.getActivity(), this.fragment.weiboAuth);
                    this.fragment.ssoHandler.authorize(new WeiboAuthCallback(this.fragment));
                }
            } else {
                this.fragment.showToastResId(R.string.weibo_share_error);
            }
            // The failure event is logged whether or not authorization restarted.
            DCManager.getInstance().logShare("share_invite",null,"weibo",false,false);
        }
    }
}
