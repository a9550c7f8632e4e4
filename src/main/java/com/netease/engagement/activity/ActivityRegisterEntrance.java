/*
 * Drives the registration entry screen. The user types a phone number, requests an SMS
 * verification code and enters a password; once all checks pass, the screen moves on to the
 * register-detail screen with the sex type, phone and password. The verify button doubles as a
 * 60-second countdown bar: a click starts countDownTimer and sends the code request, and each tick
 * feeds updateVerifyButton, which sets the progress and decides when the button is clickable
 * again. Replies to registration, code requests and third-party login arrive through
 * protocolListener and become toasts, dialogs or screen changes.
 */
package com.netease.engagement.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.widget.ProgressTextBar;
import com.netease.framework.widget.ToastHelper;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.login.model.meta.MobileVerifyCodeInfo;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.util.ContactObserver;
import com.netease.service.util.DialogHelper;

/**
 * 注册入口页
 */
public class ActivityRegisterEntrance extends BaseActivity {

    /**
     * Holds this activity so anonymous listeners can pass it as a Context or start other screens
     * from it.
     */
    BaseActivity context;
    EditText phoneInput;
    EditText passwordInput;
    EditText verifyInput;
    private CheckBox agreeCheck;
    TextView registerButton;

    /**
     * Fetched in onCreate and used only by onTouchEvent to hide the soft keyboard.
     */
    private InputMethodManager inputMethodManager;

    /**
     * Progress bar whose max is verifyTimeout; its progress and clickability encode the countdown
     * state that updateVerifyButton sets.
     */
    ProgressTextBar verifyButton;
    /**
     * Created in onCreate and released in onDestroy; every third-party button and onActivityResult
     * go through it.
     */
    ThirdPartyLoginManager loginManager;
    private AlertDialog loginDialog;
    AlertDialog findPwDialog;
    /**
     * 请求验证码超时时间，默认60s
     */
    private final int verifyTimeout = 60;

    int verifyState;
    /**
     * Whole seconds left on the countdown, written by onTick before it calls updateVerifyButton.
     */
    int counter;
    String lastError;
    private ContactObserver contactObserver;
    /**
     * Read from the launch intent and passed unchanged to the register-detail screen.
     */
    private int sexType;

    /**
     * Other screens open this one through here; the extra key must match the one onCreate reads,
     * or getInt falls back to 0.
     */
    public static void start(Context context, int sexType) {
        Intent i = new Intent(context, ActivityRegisterEntrance.class);
        i.putExtra("extra_register_sex_type", sexType);
        context.startActivity(i);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Expects the extras that start() puts on the intent.
        sexType = bundle.getInt("extra_register_sex_type");

        context = this;
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        getWindow().setBackgroundDrawableResource(R.color.app_background);
        getActionBar().hide();
        setContentView(R.layout.fragment_register_entrance_layout);
        initViews();
        // Pairs with removeCallback in onDestroy; from here on, server replies for the three
        // handled protocol ids reach protocolListener.
        ProtocolManager.getInstance().addCallback(protocolListener);
        // The observer gets this activity and its handler; it is registered on
        // ContactObserver.CONTENT_URI including descendant URIs and unregistered in onDestroy.
        contactObserver = new ContactObserver(this, handler);

        // 注册一个内容监听者
        getContentResolver().registerContentObserver(ContactObserver.CONTENT_URI, true, contactObserver);

        loginManager = ThirdPartyLoginManager.create(context);

        // Initializes the Facebook SDK with ProtocolManager's context, after the login manager has
        // been created.
        com.facebook.FacebookSdk.sdkInitialize(ProtocolManager.getContext());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes each registration from onCreate. The timer is cancelled so no later tick touches
        // the views, and nulling it also stops verifyClickListener from starting it again.
        ProtocolManager.getInstance().removeCallback(protocolListener);
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        getContentResolver().unregisterContentObserver(contactObserver);
        loginManager.release();
    }

    /**
     * Binds views and wires listeners; the phone, code and password fields share one textWatcher,
     * so any edit recomputes both button styles.
     */
    private void initViews() {
        findViewById(R.id.title_back).setOnClickListener(backClickListener);
        findViewById(R.id.title_right).setVisibility(View.INVISIBLE);
        ((TextView) findViewById(R.id.title_title)).setText(R.string.register);
        registerButton = (TextView) findViewById(R.id.register);
        registerButton.setOnClickListener(registerClickListener);
        phoneInput = (EditText) findViewById(R.id.input_phone_number);
        verifyButton = (ProgressTextBar) findViewById(R.id.verify_btn);
        // The max equals verifyTimeout (60), the value updateVerifyButton compares progress
        // against.
        verifyButton.setMax(verifyTimeout);
        verifyInput = (EditText) findViewById(R.id.input_verify_number);
        passwordInput = (EditText) findViewById(R.id.input_password);
        phoneInput.addTextChangedListener(textWatcher);
        verifyInput.addTextChangedListener(textWatcher);
        passwordInput.addTextChangedListener(textWatcher);
        verifyButton.setOnClickListener(verifyClickListener);
        // INDEX_DEFAULT is -1, so this takes the idle branch: the verify text, full progress and a
        // clickable button.
        updateVerifyButton(INDEX_DEFAULT);

        // default enable; the click listener checks the phone number format.
        verifyButton.setClickable(true);

        agreeCheck = (CheckBox) findViewById(R.id.reg_agree_items_check);

        // Tapping the agreement text opens the policy page; the checkbox itself is only read by
        // checkAgreement.
        findViewById(R.id.reg_agree_items_text).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                openUserPolicy();
            }
        });

        // 悦会登陆
        findViewById(R.id.lay_yuehui).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The positive button opens forgot-password; the negative button has no code of
                // its own.
                AlertDialog dialog = DialogHelper.createDialog(context, getString(R.string.reg_dialog_title), getString(R.string.reg_dialog_content),
                        getString(R.string.reg_alert_forget_password), getString(R.string.reg_alert_register), new DialogHelper.DialogBtnClickListener() {

                            @Override
                            public void onPositiveClick(AlertDialog dialog) {
                                ActivityForgetPassword.start(context);
                            }

                            @Override
                            public void onNegtiveClick(AlertDialog dialog) {
                            }
                        });
                dialog.show();
            }
        });

        // 易信登陆
        findViewById(R.id.lay_yixin).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Starts the hidden share activity with an empty bundle under its extra key.
                Intent it = new Intent(ActivityRegisterEntrance.this, ActivityYXShareHidden.class);
                it.putExtra(ActivityYXShareHidden.KEY_EXTRA_YX_BUNDLE, new Bundle());
                ActivityRegisterEntrance.this.startActivity(it);
            }
        });

        // qq登陆
        findViewById(R.id.qq).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Each third-party button passes its login type to loginManager.getWakeUp; results
                // return through onActivityResult and protocolListener.
                loginManager.getWakeUp(ThirdContants.LOGIN_TYPE_QQ);
            }
        });

        // 新浪微博登陆
        findViewById(R.id.weibo_login).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginManager.getWakeUp(ThirdContants.LOGIN_TYPE_SINA);
            }
        });

        // 微信登陆
        findViewById(R.id.weixin_login).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginManager.getWakeUp(ThirdContants.LOGIN_TYPE_WECHAT);
            }
        });

        // facebook 登陆
        findViewById(R.id.facebook_login).setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                loginManager.getWakeUp(ThirdContants.LOGIN_TYPE_FB);
            }
        });
    }

    /**
     * Opens the fixed user-policy page in ActivityWeb.
     */
    final void openUserPolicy() {
        String url = "http://policy.example/views/webviews/helper/dateuserpolicy.html";
        ActivityWeb.start(context, url, true);
    }

    /**
     * Takes elapsed seconds i, or any negative value for the idle state. For i >= 0 the progress
     * is verifyTimeout - i, and the button is clickable only when that equals the bar's max.
     * Example: i = 15 gives progress 45, which is not 60, so the button stays unclickable; i = 0
     * gives 60 and the button is clickable.
     */
    private void updateVerifyButton(int i) {
        if (verifyButton != null) {
            if (i < 0) {
                // enable
                verifyButton.setClickable(true);
                verifyButton.setText(getString(R.string.phone_verify));
                verifyButton.setProgress(verifyTimeout);
            } else {
                // count
                verifyButton.setText(getString(R.string.resend));
                int verifyProgress = verifyTimeout - i;
                verifyButton.setProgress(verifyProgress);

                // The bar's max was set to verifyTimeout in initViews, so only i == 0 re-enables
                // the button in this branch.
                if (verifyButton.getMax() == verifyProgress) {
                    verifyButton.setClickable(true);
                } else {
                    verifyButton.setClickable(false);
                }
            }

        }
    }

    /**
     * Passes the sex type plus the phone and password read from the fields at this moment; the
     * fixed 0 and true arguments go through unchanged.
     */
    final void goToRegisterDetail() {
        ActivityRegisterDetail.start(context, sexType, phoneInput.getText().toString(), passwordInput.getText().toString(), 0, true);
    }

    /**
     * Returns true only for a non-empty string that DialogHelper accepts as a phone number;
     * emptiness is checked first, and each failure shows its own toast.
     */
    private boolean validatePhone(String phone) {
        if (!TextUtils.isEmpty(phone)) {
            if (DialogHelper.isPhoneNumber(phone)) {
                return true;
            } else {
                ToastHelper.show(context, R.string.reg_tip_mobile_format_invalid);
            }
        } else {
            ToastHelper.show(context, R.string.reg_tip_mobile_is_empty);
        }
        return false;
    }

    private boolean validatePassword(String password) {
        if (!TextUtils.isEmpty(password)) {
            // Both length bounds are inclusive: 6 to 16 characters pass, while a 5-character or a
            // 17-character password fails.
            if (password.length() >= 6 && password.length() <= 16) {
                return true;
            } else {
                ToastHelper.show(context, R.string.reg_tip_password_is_illegal);
            }
        } else {
            ToastHelper.show(context, R.string.reg_tip_password_is_empty);
        }
        return false;
    }

    final boolean checkAgreement() {

        if (agreeCheck.isChecked()) {
            return true;
        }
        ToastHelper.show(context, R.string.reg_tip_licence_empty);
        return false;
    }

    /**
     * Only checks that some code was typed; the code is not checked against anything here.
     */
    final boolean checkVerifyCode(String verifyCode) {
        if (!TextUtils.isEmpty(verifyCode)) {
            return true;
        }
        ToastHelper.show(context, R.string.reg_tip_verify_is_empty);
        return false;
    }

    /**
     * Keeps the dialog in loginDialog. The positive button opens login, the negative button opens
     * forgot-password, and touches outside do not cancel it.
     */
    final void showLoginDialog(String msg) {
        loginDialog = DialogHelper.createDialog(context, null, msg, getString(R.string.login), getString(R.string.reg_find_pw),
                new DialogHelper.DialogBtnClickListener() {

                    @Override
                    public void onPositiveClick(AlertDialog dialog) {
                        ActivityLoginEntrance.start(context);
                    }

                    @Override
                    public void onNegtiveClick(AlertDialog dialog) {
                        ActivityForgetPassword.start(context);
                    }
                });
        loginDialog.setCanceledOnTouchOutside(false);
        loginDialog.show();
    }

    /**
     * Builds the same two-button dialog as showLoginDialog but keeps it in findPwDialog;
     * protocolListener uses it for the too-frequent cases.
     */
    final void showFindPwDialog(String msg) {
        findPwDialog = DialogHelper.createDialog(context, null, msg, getString(R.string.login), getString(R.string.reg_find_pw),
                new DialogHelper.DialogBtnClickListener() {

                    @Override
                    public void onPositiveClick(AlertDialog dialog) {
                        ActivityLoginEntrance.start(context);
                    }

                    @Override
                    public void onNegtiveClick(AlertDialog dialog) {
                        ActivityForgetPassword.start(context);
                    }
                });
        findPwDialog.setCanceledOnTouchOutside(false);
        findPwDialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so a third-party login started by getWakeUp can complete.
        loginManager.onActivityResult(requestCode, resultCode, data);
    }

    /* 返回启动 */
    private final View.OnClickListener backClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            finish();
        }
    };

    /* 帮助 */
    private final View.OnClickListener helpClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
        }
    };

    /* 输入框输入 phone password 进行校验 */
    private TextWatcher textWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Reads all three fields rather than s, because one watcher serves every field.
            String phoneText = phoneInput.getText().toString();
            String validCode = verifyInput.getText().toString();
            String password = passwordInput.getText().toString();

            // Only restyles the verify button: full opacity when the phone parses, 0.4 alpha on a
            // transparent background otherwise. Clickability is left alone, so verifyClickListener
            // repeats the format check.
            if (!TextUtils.isEmpty(phoneText) && DialogHelper.isPhoneNumber(phoneText)) {
                verifyButton.setBackgroundResource(R.drawable.protect_btn_bg);
                verifyButton.setAlpha(1f);
            } else {
                verifyButton.setBackgroundResource(R.color.transparent);
                verifyButton.setAlpha(0.4f);
            }

            // The enabled look needs all three fields non-empty; format, length and agreement are
            // checked later in registerClickListener.
            if (!TextUtils.isEmpty(phoneText) && !TextUtils.isEmpty(validCode) && !TextUtils.isEmpty(password)) {
                registerButton.setBackgroundResource(R.drawable.corner_login_btn_bg_enable);
                return;
            }
            registerButton.setBackgroundResource(R.drawable.corner_login_btn_bg_disable);
        }
    };

    // 校验按钮点击监听
    private OnClickListener verifyClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String phone = phoneInput.getText().toString();

            // Rejects a malformed number before the countdown or the request is touched.
            if (!DialogHelper.isPhoneNumber(phone)) {
                ToastHelper.show(ActivityRegisterEntrance.this, R.string.contact_phone_wrong_format_hint);
                return;
            }

            // 只有当倒计时结束时，才能发送
            if (verifyButton.isClickable()) {
                // countDownTimer is null only after onDestroy, and then the click does nothing.
                if (countDownTimer != null) {
                    if (DialogHelper.isPhoneNumber(phone)) {
                        // Progress drops to 0 before the timer starts; later ticks set it from the
                        // remaining seconds.
                        verifyButton.setProgress(0);
                        countDownTimer.start();
                        // The countdown runs whether or not this request succeeds; only errors are
                        // shown, as a toast of the server message.
                        IdateApi.getInstance().requestVerifyCode(MobileVerifyCodeInfo.TYPE_REGISTER, phone,
                                new LifecycleCallback<MobileVerifyCodeInfo>(ActivityRegisterEntrance.this) {

                                    @Override
                                    protected void onData(int code, String message, MobileVerifyCodeInfo data) {
                                    }

                                    @Override
                                    protected void onError(int code, String message) {
                                        ToastUtil.showToast(context, message);
                                    }
                                });
                    }
                }
            } else {
                // Reached while a running countdown keeps the button unclickable, so repeated
                // clicks only show a hint.
                ToastHelper.show(ActivityRegisterEntrance.this, R.string.verify_button_check_tip);
            }
        }
    };

    // 获取验证码和注册的回调
    private ProtocolCallback protocolListener = new ProtocolCallback() {

        // Dispatches on protocol id, and each branch casts protocolResult to the matching result
        // type, so a new id needs its own branch and cast.
        @Override
        public void handle(int protocalId, boolean result, ProtocolResult protocolResult) {

            if (protocalId == Protocol.Code.PROTOCOL_REGISTER) {
                RegisterResult registerResult = (RegisterResult) protocolResult;
                switch (registerResult.code) {
                // On success, opens the main screen on the edit-profile tab and then the login
                // entry.
                case RegisterResult.REGISTER_SUCCESS:
                    MainActivity.start(context, R.id.tab_edit_profile);
                    ActivityLoginEntrance.start(context);
                    break;
                case RegisterResult.VERIFY_CODE_ERROR:
                    // 验证码错误
                    showLoginDialog(registerResult.msg);
                    break;
                // This listener takes no action for the mobile-format, password, name, media and
                // avatar codes.
                case RegisterResult.MOBILE_FORMAT_ERROR:
                    // 手机号格式错误
                    break;
                case RegisterResult.PASSWORD_ERROR:
                    // 密码格式错误
                    break;
                case RegisterResult.LICENCE_ERROR:
                    // 协议错误
                    showLoginDialog(registerResult.msg);
                    break;
                case RegisterResult.FIRSTNAME_LENGTH_ERROR:
                    // 姓名长度错误
                    break;
                case RegisterResult.FIRSTNAME_CHARACTER_ERROR:
                    // 姓名含有非法字符
                    break;
                case RegisterResult.MOBILE_IS_BIND:
                    // 该号码已经注册过
                    showLoginDialog(registerResult.msg);
                    break;
                case RegisterResult.MULTIMEDIA_DEAL_ERROR:
                    // 多媒体处理错误
                    break;
                case RegisterResult.HEADIMG_NOT_EXIST:
                    // 头像id不存在
                    break;
                // Too-frequent registration attempts use the find-password dialog.
                case RegisterResult.REGISTER_OPERTATION_FAILURE:
                    // 注册操作频繁
                    showFindPwDialog(registerResult.msg);
                    break;
                default:
                    break;
                }
            } else if (protocalId == Protocol.Code.PROTOCOL_GETVALIDCODE) {
                GetValidCodeResult getValidCodeResult = (GetValidCodeResult) protocolResult;
                // Code-request replies are matched against RegisterResult constants.
                switch (getValidCodeResult.code) {
                case RegisterResult.REGISTER_SUCCESS:
                    break;
                case RegisterResult.MOBILE_IS_BIND:
                    // 该号码已经注册过
                    showLoginDialog(getValidCodeResult.msg);
                    break;
                case RegisterResult.MOBILE_FORMAT_ERROR:
                    // 手机号格式错误
                    showLoginDialog(getValidCodeResult.msg);
                    break;
                // Builds a message stating today's request count and the daily maximum from the
                // result, then shows it in the find-password dialog.
                case RegisterResult.TOO_FREQUENTLY_OPERATION:
                    // 获取验证码太频繁
                    StringBuilder sb = new StringBuilder();
                    sb.append("您今日已获取验证码 ");
                    sb.append(getValidCodeResult.getValidCodeNum);
                    sb.append(" 次，每日可获取验证码上限为 ");
                    sb.append(getValidCodeResult.maxNum);
                    sb.append(" 次，如有疑问，请联系客服 400-000-0000");
                    showFindPwDialog(sb.toString());
                    break;
                default:
                    // Any code not listed, including unexpected ones, gives a generic
                    // unknown-error toast.
                    ToastHelper.show(context, R.string.reg_tip_unknow_error);
                    break;
                }
            } else if (protocalId == Protocol.Code.PROTOCOL_THIRD_USER_LOGIN) {
                ThirdUserLoginResult thirdResult = (ThirdUserLoginResult) protocolResult;
                switch (thirdResult.code) {
                // Both success codes need no action on this screen.
                case ThirdUserLoginResult.SUCCESS:
                case ThirdUserLoginResult.SUCCESS_NEW:
                    break;
                case ThirdUserLoginResult.ALREADY_BIND:
                case ThirdUserLoginResult.ALREADY_BIND_WITHOUT_PSW:
                    // 使用的是已绑定的第三方账号，跳到登录入口
                    ToastHelper.show(context, R.string.th_login_bind_hint);
                    ActivityLoginEntrance.start(context);
                    break;
                case ThirdUserLoginResult.BLOCK_USER:
                    // 账号已经被屏蔽
                    ToastHelper.show(context, R.string.th_login_blocked_hint);
                    // The blocked screen opens only when both the reopening time and the reason
                    // are non-empty, and it is started from ProtocolManager's context.
                    if (!TextUtils.isEmpty(thirdResult.oppurtunityTime) && !TextUtils.isEmpty(thirdResult.reason)) {
                        ProtocolManager.getInstance();
                        ProtocolManager.getContext().startActivity(IntentUtil.createBlockedIntent(thirdResult.reason, thirdResult.oppurtunityTime));
                    }
                    break;
                case ThirdUserLoginResult.LICENSE_NOT_CHECK:
                    // 用户未勾选协议
                    ToastHelper.show(context, R.string.th_login_license_error_hint);
                    break;
                default:
                    break;
                }
            }
        }
    };

    /* 获取验证码倒计时回调 */
    CountDownTimer countDownTimer = new CountDownTimer(verifyTimeout * 1000, 1000) {

        @Override
        public void onTick(long millisUntilFinished) {
            // The cast binds before the division: the long becomes an int and is then divided,
            // truncating. Example: 45300 ms gives 45, so updateVerifyButton receives 15 and sets
            // progress 45.
            counter = (int) millisUntilFinished / 1000;
            updateVerifyButton(verifyTimeout - counter);
        }

        @Override
        public void onFinish() {
            // Restores the idle state: -1 takes the enable branch.
            updateVerifyButton(-1);
        }
    };

    // 注册按钮点击监听
    private View.OnClickListener registerClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            String phone = phoneInput.getText().toString();
            String password = passwordInput.getText().toString();
            String code = verifyInput.getText().toString();

            // Short-circuiting means only the first failing check shows a toast, in this order:
            // phone, password, code, agreement.
            if (validatePhone(phone) && validatePassword(password) && checkVerifyCode(code) && checkAgreement()) {
                goToRegisterDetail();
            }
        }
    };

    /**
     * Passed to updateVerifyButton for the idle state; any negative value takes the same branch.
     */
    private static final int INDEX_DEFAULT = -1;

    /**
     * Given to ContactObserver in onCreate; the no-argument Handler binds to the looper of the
     * thread that builds the activity.
     */
    public Handler handler = new Handler();

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs only for touches that no view consumed. A down event hides the focused view's
        // keyboard, and the event still goes on to the superclass.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }
}
