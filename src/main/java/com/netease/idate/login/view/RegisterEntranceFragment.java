/*
 * Phone registration page: the user types phone, verify code and password, a verify-code request
 * returns the AES key the register request encrypts them with, and success opens the details page.
 * An SMS content observer is given PhoneNumberHandler, which writes into the code input. Outside
 * sign-ins go through the shared ExternalLoginManager and their results arrive as EventBus events;
 * a filled user info event closes the host activity. The listener and callback classes beside it
 * read and write its package-private fields.
 */
package com.netease.idate.login.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.facebook.FacebookSdk;
import com.netease.date.R;
import com.netease.engagement.widget.DeleteableEditText;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.model.LoginResult;
import com.netease.idate.model.UserInfoHolder;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.webview.ActivityWeb;
import com.netease.service.config.AppSettings;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.SmsObserver;
import com.netease.service.protocol.ProtocolManager;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RegisterEntranceFragment extends LoginPageBase {

    /**
     * Shared helper from ExternalLoginManager.getInstance; its logging-in flag is cleared on each
     * resume and it is released in onDestroy.
     */
    ExternalLoginManager loginHelper;

    /**
     * Set to 0 in onCreate and passed as the type to the details page after a phone registration.
     */
    private int registerType;

    DeleteableEditText phoneInput;

    DeleteableEditText verifyInput;

    DeleteableEditText passwordInput;

    private TextView verifyButton;

    TextView registerButton;

    /**
     * Key from the last verify-code reply, or null after a failed request; the register request
     * encrypts its parameters with it.
     */
    String aesKey;

    /**
     * Host activity, cast in onAttach, so the host must be an ActivityEngagementBase.
     */
    ActivityEngagementBase activity;
    private SmsObserver smsObserver;
    /**
     * Handler held by the current SMS observer; rebuilt together with it in initViews.
     */
    public Handler handler;

    /**
     * Last dialog from showErrorDialog; ErrorDialogClickListener dismisses it.
     */
    Dialog errorDialog;

    /**
     * Last dialog from showResendDialog; VerifyDialogClickListener dismisses it.
     */
    Dialog resendDialog;

    private CustomActionBarView actionBar;

    private CheckBox agreeCheckBox;

    private final int resendInterval = 60;
    private TextWatcher inputWatcher = new InputTextWatcher(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        registerType = 0;
        // The SDK is set up with the application context before any sign-in can start from this
        // page.
        FacebookSdk.sdkInitialize(ProtocolManager.getAppContext());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = (ActivityEngagementBase) getActivity();
        // The check keeps a second attach from registering twice, which EventBus rejects with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The handler weakly captures whatever verifyInput refers to at this moment, so initViews
        // builds it anew once the input exists.
        handler = new PhoneNumberHandler(verifyInput);
        // The observer watches the SMS URI and its descendants and stays registered until
        // onDestroy, or until initViews swaps it.
        smsObserver = new SmsObserver(this.activity, handler);
        this.activity.getContentResolver().registerContentObserver(SmsObserver.smsUri, true, smsObserver);

        loginHelper = ExternalLoginManager.getInstance(this.activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = LayoutInflater.from(activity).inflate(
                R.layout.fragment_register_entrance_layout, null);
        initActionBar(view);
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any loading dialog still open is closed whenever the page pauses.
        dismissLoadingDialog();
    }

    private void initActionBar(View v) {
        actionBar = (CustomActionBarView) v.findViewById(R.id.custom_actionbar);
        actionBar.setLeftButton(new BackClickListener(this));
    }

    private final View.OnClickListener popBackListener = new EntrancePopBackStackClickListener(this);

    @Override
    public void onResume() {
        super.onResume();
        loginHelper.setLoggingIn(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Teardown mirrors onAttach: the event subscription, the SMS observer and the login helper
        // are all released.
        EventBus.getDefault().unregister(this);
        activity.getContentResolver().unregisterContentObserver(smsObserver);
        loginHelper.release();
    }

    /**
     * 获取手机验证码
     */
    private View.OnClickListener verifyClickListener = new SendVerifyCodeClickListener(this);


    /**
     * 注册按钮处理
     */
    private View.OnClickListener registerListener = new EntranceRegisterClickListener(this);

    /**
     * Binds the views and their listeners; it must run after onAttach, since it uses activity and
     * unregisters the observer made there.
     */
    private void initViews(View v) {
        registerButton = (TextView) v.findViewById(R.id.register);
        registerButton.setOnClickListener(registerListener);
        phoneInput = (DeleteableEditText) v.findViewById(R.id.input_phone_number);
        verifyInput = (DeleteableEditText) v.findViewById(R.id.input_verify_number);
        // The handler and observer are rebuilt here so that they point at the input just created.
        activity.getContentResolver().unregisterContentObserver(smsObserver);
        handler = new PhoneNumberHandler(verifyInput);
        smsObserver = new SmsObserver(activity, handler);
        activity.getContentResolver().registerContentObserver(SmsObserver.smsUri, true, smsObserver);

        verifyButton = (TextView) v.findViewById(R.id.verify_btn);
        verifyButton.setOnClickListener(verifyClickListener);
        passwordInput = (DeleteableEditText) v.findViewById(R.id.input_password);
        phoneInput.addTextWatcher(inputWatcher);
        verifyInput.addTextWatcher(inputWatcher);
        passwordInput.addTextWatcher(inputWatcher);
        agreeCheckBox = (CheckBox) v.findViewById(R.id.reg_agree_items_check);
        v.findViewById(R.id.reg_agree_items_text).setOnClickListener(new AgreementClickListener(this));
        v.findViewById(R.id.qq).setOnClickListener(new EntranceQqLoginClickListener(this));
        v.findViewById(R.id.weixin_login).setOnClickListener(new EntranceWeixinLoginClickListener(this));
        v.findViewById(R.id.weibo_login).setOnClickListener(new EntranceWeiboLoginClickListener(this));
        v.findViewById(R.id.facebook_login).setOnClickListener(new EntranceFacebookLoginClickListener(this));
    }

    final void openAgreement() {
        ActivityWeb.startWithUrl(activity, CommonUrls.dateUserPolicyUrl);
    }

    /**
     * The inputs are read again at call time, so edits made while the request was pending reach
     * the details page.
     */
    final void goToRegisterDetail() {
        ActivityRegisterDetail.start(activity, registerType, phoneInput.getText().toString(),
                passwordInput.getText().toString(), 0, true);
    }

    /**
     * Returns true only for a non-empty number that DensityUtils.isMobileNumber accepts; otherwise
     * it toasts why, with a separate message for an empty number.
     */
    boolean checkPhoneNumber(String mobile) {
        boolean isCorrect = false;
        if (!TextUtils.isEmpty(mobile)) {
            if (DensityUtils.isMobileNumber(mobile)) {
                isCorrect = true;
            } else {
                ToastUtil.showToastRes(activity, R.string.reg_tip_mobile_format_invalid);
            }
        } else {
            ToastUtil.showToastRes(activity, R.string.reg_tip_mobile_is_empty);
        }
        return isCorrect;
    }

    boolean checkPassword(String password) {
        boolean isCorrect = false;
        if (!TextUtils.isEmpty(password)) {
            int len = password.length();
            // Length 6 to 16 inclusive passes: 5 characters fails, 6 and 16 pass, 17 fails.
            if (len >= 6 && len <= 16) {
                isCorrect = true;
            } else {
                ToastUtil.showToastRes(activity, R.string.reg_tip_password_is_illegal);
            }
        } else {
            ToastUtil.showToastRes(activity, R.string.reg_tip_password_is_empty);
        }
        return isCorrect;
    }

    final boolean checkAgreement() {
        boolean checked = false;
        if (agreeCheckBox.isChecked()) {
            checked = true;
        } else {
            ToastUtil.showToastRes(activity, R.string.reg_tip_licence_empty);
        }
        return checked;
    }

    /**
     * Only emptiness is checked; a wrong code is left to the server, whose 1010 reply
     * RegisterCallback reports.
     */
    boolean checkVerifyCode(String verifyCode) {
        boolean isCorrect = false;
        if (!TextUtils.isEmpty(verifyCode)) {
            isCorrect = true;
        } else {
            ToastUtil.showToastRes(activity, R.string.reg_tip_verify_is_empty);
        }
        return isCorrect;
    }

    void showErrorDialog(String text) {
        // Taps go to ErrorDialogClickListener, which dismisses the dialog through errorDialog;
        // outside touches do not close it.
        errorDialog = DensityUtils.createAlertDialog(activity, null, text, getString(R.string.login),
                null, new ErrorDialogClickListener(this));
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.show();
    }

    final void showResendDialog(String text) {
        // Built like the error dialog, but stored in resendDialog and handled by
        // VerifyDialogClickListener.
        resendDialog = DensityUtils.createAlertDialog(activity, null, text, getString(R.string.login),
                null, new VerifyDialogClickListener(this));
        resendDialog.setCanceledOnTouchOutside(false);
        resendDialog.show();
    }

    /**
     * Runs on the main thread; any posted UserInfoHolder closes the whole host activity, not just
     * this page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFillUserInfoEvent(UserInfoHolder event) {
        getActivity().finish();
    }

    /**
     * An outside sign-in that answers on this page (Facebook's: the helper runs it for this screen,
     * not for the outside sign-in screen) has signed in: home, or the details page for a new
     * account (508); else the reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResult result) {
        // Results for another screen are ignored: the helper's fragment field must be this page's
        // activity.
        if (loginHelper.fragment != activity) {
            return;
        }
        dismissLoadingDialog();
        if (result.getUserInfo() != null) {
            ActivityHome.start(activity, false, result.getUserInfo().getUserInfo().portraitStatus, AppSettings.getHomeExtra());
            activity.finish();
        } else if (result.getCode() == 508) {
            // The details page gets the helper's userName, an empty password and the helper's
            // login type in place of registerType.
            ActivityRegisterDetail.start(activity, 0, loginHelper.userName, "",
                    loginHelper.getLoginType(), true);
        } else {
            ToastUtil.showToast(activity, result.getText());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result is forwarded to the login helper after the base handling.
        loginHelper.onActivityResult(requestCode, resultCode, data);
    }
}
