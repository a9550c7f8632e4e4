package com.netease.idate.login.view;

import android.content.Intent;
import android.os.Bundle;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.model.IdTextInfo;
import com.netease.idate.model.LoginResult;
import com.netease.idate.model.WXinTokenHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.service.config.AppSettings;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Runs the outside sign-in of the type that ActivityExternalLogin was started with, when that
 * account's own app is not installed (WeChat's answers through WXEntryActivity); the screen closes
 * when the sign-in has answered.
 */
public class ExternalLoginFragment extends BaseFragment {
    private ExternalLoginManager loginManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityEngagementBase activity = (ActivityEngagementBase) getActivity();
        loginManager = ExternalLoginManager.getInstance(activity);
        loginManager.init();
        EventBus.getDefault().register(this);
        loginManager.login(activity, activity.getIntent().getIntExtra("external_login_acc_type", 0));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loginManager.onActivityResult(requestCode, resultCode, data);
    }

    /** The account server's app id and key (the first sign-in of this install): sign in again with them. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdTextInfo info) {
        if (info.getCode() == 0) {
            loginManager.login(getActivity(), loginManager.getLoginType());
        } else {
            ToastUtil.showToast(getActivity(), info.getText());
            getActivity().finish();
        }
    }

    /** WeChat's token (its answer to this sign-in): exchanged for the account. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(WXinTokenHolder holder) {
        if (holder.getTokenInfo() == null) {
            getActivity().finish();
        } else {
            loginManager.exchangeWeixinToken(holder.getTokenInfo());
        }
    }

    /** Signed in: home, or the details page for a new account (508); else the reason. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResult result) {
        if (result.getUserInfo() != null) {
            ActivityHome.start(getActivity(), false, result.getUserInfo().getUserInfo().portraitStatus,
                    AppSettings.getHomeExtra());
        } else if (result.getCode() == 508) {
            ActivityRegisterDetail.start(getActivity(), 0,
                    loginManager.userName, "", loginManager.getLoginType(), true);
        } else {
            ToastUtil.showToast(getActivity(), result.getText());
        }
        getActivity().finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        loginManager.release();
    }
}
