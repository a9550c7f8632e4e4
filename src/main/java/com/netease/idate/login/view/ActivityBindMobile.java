package com.netease.idate.login.view;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.home.view.ActivityHome;
import com.netease.service.config.AppSettings;
import com.netease.service.db.account.AccountManager;
import com.netease.stats.StatsAgent;

/**
 * Binds a mobile number to the signed-in account: a code is sent to the number, then the number
 * and code (and the security code when asked for) are sent; a bound account signs in again and
 * home opens.
 */
public class ActivityBindMobile extends ActivityEngagementBase {
    Context context;
    EditText phoneInput;
    EditText codeInput;
    EditText verifyInput;
    /** Whether the security code row is shown and sent. */
    boolean needVerifyCode;
    BindCountDownTimer countDownTimer;
    private TextView codeButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.activity_bind_mobile);
        phoneInput = (EditText) findViewById(R.id.bind_mobile_phone);
        codeInput = (EditText) findViewById(R.id.bind_mobile_code);
        verifyInput = (EditText) findViewById(R.id.bind_mobile_security_code);
        codeButton = (TextView) findViewById(R.id.bind_mobile_get_code);
        codeButton.setOnClickListener(new VerifyCodeClickListener(this));
        findViewById(R.id.bind_mobile_submit).setOnClickListener(new BindClickListener(this));
        countDownTimer = new BindCountDownTimer(this, 60 * 1000, 1000);
    }

    boolean checkPhoneNotEmpty(String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtil.showToastRes(this, R.string.reg_tip_mobile_is_empty);
            return false;
        }
        return true;
    }

    boolean checkCodeNotEmpty(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastRes(this, R.string.reg_tip_verify_is_empty);
            return false;
        }
        return true;
    }

    /** Shows the seconds left before another code may be asked for; 0 allows it again. */
    void updateCountdown(int seconds) {
        if (seconds > 0) {
            codeButton.setText(getString(R.string.text_resend_verify_code, String.format("(%d)", seconds)));
            codeButton.setEnabled(false);
        } else {
            codeButton.setText(getString(R.string.text_resend_verify_code, ""));
            codeButton.setEnabled(true);
        }
    }

    /** The number is bound: the account signs in again with it. */
    void onBindSuccess() {
        IdateApi.getInstance().getMyInfo(null, null, null, null, null,
                AppSettings.getDeviceId(this), StatsAgent.getInstance().getSessionId(),
                new BindMobileLoginCallback(this, this, phoneInput.getText().toString(),
                        codeInput.getText().toString(), AccountManager.getInstance().getToken(),
                        AccountManager.getInstance().getCurrentAccount().type));
    }

    /** The server asks for the code anew: the countdown stops and the security code is asked for. */
    void resetVerifyState() {
        countDownTimer.cancel();
        updateCountdown(0);
        needVerifyCode = true;
        verifyInput.setVisibility(android.view.View.VISIBLE);
        codeInput.setText("");
    }

    void goToMain() {
        ActivityHome.start(this, false, 0, AppSettings.getHomeExtra());
    }

    @Override
    protected void onDestroy() {
        countDownTimer.cancel();
        super.onDestroy();
    }
}
