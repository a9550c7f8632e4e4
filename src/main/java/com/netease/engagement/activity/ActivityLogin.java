/*
 * Login screen that checks the typed account and password, sends a login request through the
 * shared ProtocolManager, and later moves on to the welcome or registration screens. onCreate
 * reads the account type and an optional phone number from the launch intent, builds the views,
 * and registers protocolListener. onDestroy removes that listener, clears accountInfo and releases
 * loginHelper. A valid attemptLogin stores userName and password in fields, and sendLoginRequest,
 * requestCheckAccount and the registration launch all read those fields. onActivityResult passes
 * results to loginHelper while it is in certain states, and otherwise treats request code 1 as the
 * welcome screen's answer.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.idate.common.EngagementApp;
import com.netease.framework.widget.ToastHelper;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.util.AccountInfo;
import com.netease.service.util.DialogHelper;

import java.util.Timer;

public class ActivityLogin extends BaseActivity {
    int sourceType;
    /**
     * Built in onCreate from the application instance; sendLoginRequest reads its location and
     * body values and onDestroy clears it.
     */
    private AccountInfo accountInfo;
    final String[] emailDomains = new String[] {
            "163.com", "126.com", "yeah.net",
            "vip.163.com", "vip.126.com",
            "popo.163.com",
            "188.com", "vip.188.com"
    };
    /**
     * Passed as is to submitLogin; this class never assigns it, so it is null unless other code
     * sets it.
     */
    String captcha;
    /**
     * Chooses the validation branch in attemptLogin and is sent with submitLogin and the
     * registration launch; it comes from the launch intent, and checkAccount can rewrite it to 0
     * or 6.
     */
    int accountType = 0;
    String userName, password;
    /**
     * Request ids returned by ProtocolManager for the login, submit and account-query calls.
     */
    int loginRequestId, submitRequestId;
    int checkRequestId;
    LoginHelper loginHelper;

    private final int loginMode = 1;
    private TextWatcher textWatcher = new LoginTextWatcher(this);
    TextView loginButton;

    AutoCompleteTextView userNameInput;
    EditText passwordInput;
    private TextView registerView;

    private final View.OnClickListener backClickListener =
            new LoginBackClickListener(this);
    /**
     * Set to this in onCreate and used as the context for toasts, the helper and screen launches.
     */
    BaseActivity activity;
    private InputMethodManager inputMethodManager;

    private final View.OnClickListener loginClickListener =
            new LoginButtonClickListener(this);
    private final View.OnClickListener registerClickListener =
            new RegisterClickListener(this);
    AlertDialog dialog;
    /**
     * Passed to ActivityHome.launch by goHome.
     */
    boolean returnToHome = false;
    private ProtocolCallback protocolListener =
            new LoginProtocolListener(this);

    /**
     * Adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity, because starting an
     * activity from a non-activity context needs a task.
     */
    public static void launch(Context context, int accountType) {
        Intent i = new Intent(context, ActivityLogin.class);
        i.putExtra("extra_account_type", accountType);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    /**
     * Also passes a phone number, which onCreate reads into userName so initViews can prefill it;
     * when started from an Activity, CLEAR_TOP brings an existing login instance forward and
     * finishes the activities above it.
     */
    public static void launchWithCellphone(
            Context context, int type, String cellphone) {
        Intent i = new Intent(context, ActivityLogin.class);
        i.putExtra("extra_account_type", type);
        i.putExtra("cellphone_number", cellphone);
        if (!(context instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        } else {
            i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        loginHelper = LoginHelper.create(activity);
        loginHelper.init();
        getWindow().setBackgroundDrawableResource(R.color.app_background);
        getActionBar().hide();
        inputMethodManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);
        // Both extras are read only when the account type key is present; launch sends no phone
        // number, so userName becomes null in that case.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("extra_account_type")) {
            accountType = bundle.getInt("extra_account_type");
            userName = bundle.getString("cellphone_number");
        }
        // userName must be set before initViews, which copies it into the name field.
        setContentView(R.layout.fragment_login);
        initViews();

        accountInfo = new AccountInfo(EngagementApp.getInstance());
        ProtocolManager.getInstance().addCallback(protocolListener);
    }

    @Override
    public void onStart() {
        super.onStart();
        // For account type 1, the name field takes focus now and DelayedFocusTask runs 300 ms
        // later on a Timer thread.
        if (accountType == 1) {
            Timer timer = new Timer();
            timer.schedule(new DelayedFocusTask(this), 300L);
            userNameInput.requestFocus();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made in onCreate so the manager holds no callback to this
        // destroyed activity.
        ProtocolManager.getInstance().removeCallback(protocolListener);
        accountInfo.clear();
        loginHelper.release();
    }

    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(backClickListener);
        findViewById(R.id.title_right).setVisibility(View.INVISIBLE);

        TextView tv = (TextView) findViewById(R.id.title_title);
        tv.setText(R.string.login);

        loginButton = (TextView) findViewById(R.id.login);
        loginButton.setOnClickListener(loginClickListener);

        userNameInput = (AutoCompleteTextView)
                findViewById(R.id.login_user_name);
        passwordInput = (EditText) findViewById(R.id.login_password);
        registerView = (TextView) findViewById(R.id.register);
        registerView.setOnClickListener(registerClickListener);

        // One shared textWatcher observes both input fields.
        userNameInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        View forgetPassword = ((TextView) findViewById(
                R.id.login_forget_password))
                .findViewById(R.id.login_forget_password);
        forgetPassword.setOnClickListener(new ForgetPasswordClickListener(this));
        View external = findViewById(R.id.external_login_layout);
        TextView wechatIcon = (TextView) findViewById(R.id.icon_wechat);
        findViewById(R.id.lay_yuehui).setOnClickListener(new YuehuiLoginClickListener(this));
        findViewById(R.id.lay_yixin).setOnClickListener(new YixinLoginClickListener(this));
        findViewById(R.id.qq).setOnClickListener(new QqLoginClickListener(this));
        findViewById(R.id.weibo_login).setOnClickListener(new WeiboLoginClickListener(this));
        findViewById(R.id.weixin_login).setOnClickListener(new WeixinLoginClickListener(this));
        findViewById(R.id.facebook_login).setOnClickListener(new FacebookLoginClickListener(this));
        findViewById(R.id.login_others).setVisibility(View.VISIBLE);
        external.setVisibility(View.VISIBLE);

        // A prefilled name moves focus straight to the password field.
        if (!TextUtils.isEmpty(userName)) {
            userNameInput.setText(userName);
            passwordInput.requestFocus();
        }
        userNameInput = (AutoCompleteTextView)
                findViewById(R.id.login_user_name);
        // The suggestion adapter and its watcher work together on the name field; threshold 2
        // means the dropdown appears only after two typed characters.
        EmailSuggestAdapter emailSuggestAdapter =
                new EmailSuggestAdapter(this, this);
        userNameInput.setAdapter(emailSuggestAdapter);
        userNameInput.addTextChangedListener(
                new EmailSuggestWatcher(this, emailSuggestAdapter));
        userNameInput.setThreshold(2);
    }

    /**
     * Validation depends on accountType: type 0 checks both fields through checkAccount and
     * checkPassword, and checkAccount may switch the type to 6; type 1 needs a non-empty account
     * and password; any other type passes without checks. Example: type 0, input "  abc " with an
     * empty password trims to "abc" and passes the account check, then shows the password toast
     * and sends no request.
     */
    final void attemptLogin() {
        String account = userNameInput.getText().toString().trim();
        // Only the account is trimmed; the password is used exactly as typed.
        String pwd = passwordInput.getText().toString();
        boolean valid = false;
        switch (accountType) {
            case 0:
                if (checkAccount(account)) {
                    if (checkPassword(pwd)) {
                        valid = true;
                    }
                }
                break;
            case 1:
                if (TextUtils.isEmpty(account)) {
                    ToastHelper.show(activity,
                            R.string.reg_tip_yuehui_is_empty);
                } else if (checkPassword(pwd)) {
                    valid = true;
                }
                break;
            default:
                valid = true;
                break;
        }

        // The accepted values are kept in fields for the later submit, account-query and
        // registration calls, and the login request id is stored.
        if (valid) {
            userName = account;
            password = pwd;
            showProgressDialog(null, getString(R.string.reg_tip_logining),
                    false);
            loginRequestId = ProtocolManager.getInstance().login(userName,
                    password);
        }
    }

    /**
     * Returns false with a toast when the account is empty; otherwise it returns true and sets
     * accountType to 0 if DialogHelper.isValidAccount accepts the account and to 6 if not, so a
     * non-empty account is never rejected here.
     */
    private boolean checkAccount(String account) {
        boolean valid;
        if (!TextUtils.isEmpty(account)) {
            valid = true;
            if (!DialogHelper.isValidAccount(account)) {
                accountType = 6;
            } else {
                accountType = 0;
            }
        } else {
            ToastHelper.show(activity, R.string.reg_tip_yuehui_is_empty);
            valid = false;
        }
        return valid;
    }

    /**
     * Checks only for emptiness; there is no length or character rule.
     */
    private boolean checkPassword(String pwd) {
        boolean valid = false;
        if (!TextUtils.isEmpty(pwd)) {
            valid = true;
        } else {
            ToastHelper.show(activity, R.string.reg_tip_password_is_empty);
        }
        return valid;
    }

    /**
     * Each stored profile value is turned into a string only when it is greater than zero and is
     * sent as null otherwise; for example, age 25 is sent as "25" and age 0 as null.
     */
    final void sendLoginRequest() {
        String lat = null;
        String lng = null;
        if (accountInfo.latitude > 0) {
            lat = String.valueOf(accountInfo.latitude);
        }
        if (accountInfo.longitude > 0) {
            lng = String.valueOf(accountInfo.longitude);
        }
        String age = null;
        if (accountInfo.age > 0) {
            age = String.valueOf(accountInfo.age);
        }
        String height = null;
        if (accountInfo.height > 0) {
            height = String.valueOf(accountInfo.height);
        }
        String weight = null;
        if (accountInfo.weight > 0) {
            weight = String.valueOf(accountInfo.weight);
        }
        submitRequestId = ProtocolManager.getInstance().submitLogin(userName,
                password, captcha, accountType, lat, lng, age, height, weight);
    }

    /**
     * Queries the account stored by the last valid attemptLogin.
     */
    final void requestCheckAccount() {
        checkRequestId = ProtocolManager.getInstance().queryAccount(userName);
    }

    private void goHome(int reason) {
        ActivityHome.launch(activity, returnToHome, reason);
        finish();
    }

    /**
     * Uses request code 1, which onActivityResult handles as the registration path.
     */
    final void goWelcome() {
        ActivityWelcome.startForResult(activity, 1, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // While loginHelper reports one of these states, the result belongs to it; otherwise an OK
        // result for request code 1 carries the chosen sex, which opens registration detail with
        // the stored credentials and closes login. A result with missing data or extras is
        // ignored.
        int state = loginHelper.getState();
        if (3 == state
                || 4 == state
                || 5 == state
                || 7 == state) {
            loginHelper.handleActivityResult(requestCode, resultCode, data);
        } else if (resultCode == Activity.RESULT_OK && null != data
                && requestCode == 1) {
            Bundle extras = data.getExtras();
            if (null != extras) {
                int sex = extras.getInt("extra_sex_result");
                goRegisterDetail(sex);
                finish();
            }
        }
    }

    private void goRegisterDetail(int sex) {
        ActivityRegisterDetail.launch(activity, sex, userName, password,
                accountType, true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the activity because no child view consumed them hide the soft
        // keyboard on press-down; the null checks cover the cases with no focused view or a view
        // not attached to a window.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputMethodManager != null && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
