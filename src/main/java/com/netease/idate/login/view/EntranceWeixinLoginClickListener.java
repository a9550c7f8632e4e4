package com.netease.idate.login.view;

import android.view.View;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.EngagementApp;
import com.netease.service.helper.WeChatShare;

class EntranceWeixinLoginClickListener implements View.OnClickListener{

        final RegisterEntranceFragment fragment;

        EntranceWeixinLoginClickListener(RegisterEntranceFragment fragment) {
            this.fragment=fragment;
        }

        @Override
        public void onClick(View v) {
            // Installation is checked through the shared WeChat API. Without the app, only a toast
            // is shown and login type 5 never starts; with it, the outside sign-in screen runs it.
            if (!WeChatShare.getInstance().getApi().isWXAppInstalled()) {
                ToastUtil.showToast(fragment.activity, EngagementApp.getInstance().getResources().getString(R.string.string_1525263979));
                return;
            }
            ActivityExternalLogin.start(fragment.activity, 5);
        }
    }
