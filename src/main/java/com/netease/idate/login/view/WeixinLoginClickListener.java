package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.helper.WeChatShare;

class WeixinLoginClickListener implements  View.OnClickListener {



    private final LoginFragment fragment;

    WeixinLoginClickListener(LoginFragment loginFragment) {
        this.fragment = loginFragment;
    }

    public void onClick(View v) {
        // Without the app installed only a toast is shown, yet accountType still becomes 5,
        // matching onActivityResult forwarding. With it, the outside sign-in screen runs the
        // sign-in, which WeChat answers through WXEntryActivity.
        if (!WeChatShare.getInstance().getApi().isWXAppInstalled()) {
            ToastUtil.showToastRes(fragment.activity, R.string.wei_xin_not_installed);
        } else {
            ActivityExternalLogin.start(fragment.activity, 5);

        }
        fragment.accountType = 5;
    }

}
