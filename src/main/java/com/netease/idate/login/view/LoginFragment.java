/*
 * Runs the login page. A password sign-in goes through doLogin, which checks the fields, shows a
 * loading dialog, disables the button and posts DelayedLoginTask. The shared loginCallback hands
 * the reply to LoginStateCallback, whose token leads to submitLoginInfo and then
 * LoginResultCallback, which saves the account and calls gotoHome. Outside sign-ins start from the
 * four external button listeners, return through onActivityResult to ExternalLoginManager, and
 * LoginResult or IdTextInfo events posted on EventBus reach the two onEvent methods. accountType,
 * account, password and loginToken are shared state that these steps and the package's listeners
 * and callbacks read and write.
 */
package com.netease.idate.login.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.engagement.view.HeadView;
import com.netease.engagement.widget.DeleteableEditText;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.EngagementApp;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.model.IdTextInfo;
import com.netease.idate.model.LoginResult;
import org.greenrobot.eventbus.EventBus;
import com.netease.idate.api.IdateApi;
import com.netease.idate.net.request.TransactionWrapper;
import com.netease.service.helper.DensityUtils;
import com.netease.service.helper.BaiduLocationHelper;
import com.netease.service.protocol.meta.LoginMinInfo;
import com.netease.service.settings.AppSettings;
import com.netease.stats.StatsAgent;

import java.util.Timer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends LoginPageBase {
    /**
     * Stores an account for the next onStart to show once, the same effect as setAccount.
     */
    public void setPendingAccount(String account) {
        this.pendingAccount = account;
    }

    /**
     * Hosting activity, cast in onCreate; the listeners, watchers and callbacks of this package
     * read it directly.
     */
    ActivityEngagementBase activity;
    private HeadView avatarView;
    private CustomActionBarView actionBar;
    private ScrollView scrollView;
    AutoCompleteTextView accountInput;
    DeleteableEditText passwordInput;
    TextView loginButton;
    View clearAccountButton;
    Dialog dialog;
    /**
     * The eight domains EmailSuggestWatcher offers after "@", in this order.
     */
    final String[] emailDomains = new String[]{"mail-a.example", "mail-b.example", "mail-c.example", "vip.mail-a.example", "vip.mail-b.example", "im.mail-a.example", "mail-d.example", "vip.mail-d.example"};
    EmailSuggestAdapter accountAdapter;
    /**
     * doLogin copies the fields into account and password, and DelayedLoginTask, the callbacks and
     * the register and verify pages read them later; QueryAccountCallback and the 508 case of
     * onEvent replace them.
     */
    String account;
    String password;
    /**
     * Set by LoginStateCallback from the parsed token and passed on to LoginResultCallback by
     * submitLoginInfo.
     */
    String loginToken;
    ExternalLoginManager externalLoginManager;
    /**
     * Key under which onSaveInstanceState stores the flag that onActivityCreated hands to
     * ExternalLoginManager.setRestored.
     */
    private static String KEY_RESTORED_STATE = "RESTORED_KEY";
    /**
     * Account to show on the next onStart; onStart uses it once, then resets it to an empty
     * string.
     */
    private String pendingAccount;
    /**
     * Location source whose coordinates and region ids submitLoginInfo reads; it is stopped in
     * onDestroy.
     */
    private BaiduLocationHelper sessionTracker;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = (ActivityEngagementBase)getActivity();
        //注册外部登录manager
        externalLoginManager = ExternalLoginManager.getInstance(activity);
        // The manager is fetched and initialised here and released in onDestroy, so it lives as
        // long as this fragment.
        externalLoginManager.init();
        // The argument bundle is read only when it carries an account type; its phone number then
        // becomes account, which initViews puts in the field.
        Bundle extras = getArguments();
        if (extras != null) {
            if (extras.containsKey("extra_account_type")) {
                accountType = extras.getInt("extra_account_type");
                account = extras.getString("cellphone_number");
            }
        }
        sessionTracker = new BaiduLocationHelper(EngagementApp.getInstance());
        // Pairs with the unregister in onDestroy; until then both onEvent methods receive events
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Hides any loading dialog whenever the page leaves the foreground.
        dismissLoadingDialog();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_RESTORED_STATE, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // After recreation the flag written by onSaveInstanceState goes to the manager, and
        // onResume later sets it back to false.
        if (savedInstanceState != null && externalLoginManager != null) {
            externalLoginManager.setRestored(savedInstanceState.getBoolean(KEY_RESTORED_STATE));
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        //默认取上次登陆成功的用户作为即将显示的用户
        String lastAccount = null;
        // A pending account wins over the last successful one and is used up here, so the next
        // start falls back to AppSettings.
        if (TextUtils.isEmpty(pendingAccount)) {
            lastAccount = AppSettings.getLastAccount(activity);
        } else {
            lastAccount = pendingAccount;
            pendingAccount = "";
        }
        //取该用户的数据
        LoginMinInfo loginMinInfo = null;
        // Saved avatar data is looked up only for a non-empty account; otherwise updateAvatar gets
        // null and shows the default portrait.
        if (!TextUtils.isEmpty(lastAccount)) {
            loginMinInfo = AppSettings.getLoginMinInfo(activity, lastAccount);
        }
        // lastAccount is set before setText so that LoginInputWatcher sees no change and skips its
        // own avatar lookup, leaving updateAvatar below to do it once. This runs after initViews
        // on every start, so it replaces any account filled from the arguments.
        this.lastAccount = lastAccount;
        accountInput.setText(lastAccount);
        passwordInput.setText("");
        updateAvatar(loginMinInfo);
        //打开软键盘
        if (accountType == 1) {
            (new Timer()).schedule(new ShowKeyboardTask(this), 300);
            // For account type 1, ShowKeyboardTask asks for the keyboard 300 ms later on a Timer
            // thread, while focus moves to the account field now.
            accountInput.requestFocus();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the restored flag every time the page resumes, after onActivityCreated may have
        // set it.
        externalLoginManager.setRestored(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes onCreate: stops location tracking, leaves EventBus and releases the login
        // manager.
        sessionTracker.stop();
        EventBus.getDefault().unregister(this);
        externalLoginManager.release();
    }

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is inflated with the activity's inflater and no parent, then the action bar
        // and views are wired from it.
        View v = LayoutInflater.from(activity).inflate(R.layout.fragment_login, null);
        initActionBar(v);
        initViews(v);
        return v;
    }

    private void initActionBar(View v) {
        actionBar = (CustomActionBarView)v.findViewById(R.id.custom_actionbar);
        actionBar.setLeftButton(new ActionBarBackClickListener(this));
    }

    private final View.OnClickListener backClickListener = new PopBackStackClickListener(this);
    private final View.OnClickListener registerClickListener = new RegisterClickListener(this);
    private final View.OnClickListener loginClickListener = new LoginButtonClickListener(this);
    private View.OnClickListener clearClickListener = new ClearAccountClickListener(this);

    private void initViews(View v) {
        avatarView = (HeadView)v.findViewById(R.id.avatar);
        avatarView.setCrownHiddenType(8);
        scrollView = (ScrollView)v.findViewById(R.id.scrollview);

        ((TextView)v.findViewById(R.id.actionbar_title)).setText(R.string.login);

        loginButton = (TextView)v.findViewById(R.id.login);
        loginButton.setOnClickListener(loginClickListener);

        accountInput = (AutoCompleteTextView)v.findViewById(R.id.login_user_name);
        accountAdapter = new EmailSuggestAdapter(this, activity);
        // accountWatcher rebuilds the adapter's list. The threshold of 2 applies to the view's own
        // filtering, and the watcher opens the drop-down itself whenever the text has "@".
        accountInput.setAdapter(accountAdapter);
        accountInput.addTextChangedListener(accountWatcher);
        accountInput.setThreshold(2);

        clearAccountButton = v.findViewById(R.id.login_user_name_delete);
        clearAccountButton.setOnClickListener(clearClickListener);
        passwordInput = (DeleteableEditText)v.findViewById(R.id.login_password);

        TextView registerBut = (TextView)v.findViewById(R.id.register);
        registerBut.setOnClickListener(registerClickListener);

        // inputWatcher sits on both fields because it reads both to decide whether the login
        // button is enabled.
        accountInput.addTextChangedListener(inputWatcher);
        passwordInput.addTextWatcher(inputWatcher);

        TextView forgetPSButton = (TextView)v.findViewById(R.id.login_forget_password).findViewById(R.id.login_forget_password);
        forgetPSButton.setOnClickListener(new ForgetPasswordClickListener(this));
        //外部登录控制代码开始
        View externalLoginLayout = v.findViewById(R.id.external_login_layout);

        // Each of the four outside sign-in buttons sets accountType to its own code (3, 4, 5 or
        // 7), the same codes onActivityResult forwards.
        v.findViewById(R.id.qq).setOnClickListener(new QqLoginClickListener(this));

        v.findViewById(R.id.weibo_login).setOnClickListener(new WeiboLoginClickListener(this));

        v.findViewById(R.id.weixin_login).setOnClickListener(new WeixinLoginClickListener(this));

        v.findViewById(R.id.facebook_login).setOnClickListener(new FacebookLoginClickListener(this));

        //外部登录控制代码结束
        (v.findViewById(R.id.login_others)).setVisibility(View.VISIBLE);
        externalLoginLayout.setVisibility(View.VISIBLE);

        // An account from the arguments is shown with focus on the password field.
        if (!TextUtils.isEmpty(account)) {
            accountInput.setText(account);
            passwordInput.requestFocus();
        }
    }

    void updateAvatar(LoginMinInfo info) {
        // Without saved data the bundled default portrait is shown, skipped when the fragment has
        // no activity; with data, the saved avatar URL and sex are used.
        if (info == null) {
            if (getActivity() != null) {
                Bitmap bitmap = BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.v2_platform_portrait_default);
                avatarView.setProfileBitmap(false, 4, bitmap, -1, -1);
            }

        } else {
            avatarView.setProfile(false, 4, info.getAvatarUrl(), info.getSex(), -1);

        }
    }

    /**
     * Account text seen by LoginInputWatcher on its last call; an avatar lookup happens only when
     * the text differs from it.
     */
    String lastAccount = "";

    private TextWatcher accountWatcher = new EmailSuggestWatcher(this);

    /**
     * One callback shared by every password login, the result of setCallback on a
     * LoginRequestHolder with LoginStateCallback attached; DelayedLoginTask and
     * QueryAccountCallback both pass it.
     */
    TransactionWrapper<String> loginCallback = (new LoginRequestHolder(this)).setCallback(new LoginStateCallback(this));

    private TextWatcher inputWatcher = new LoginInputWatcher(this);

    final void doLogin() {
        // The account is trimmed but the password is taken as typed, so spaces in it count.
        String account = accountInput.getText().toString().trim();
        String password = passwordInput.getText().toString();
        boolean isBgLogin = false;
        int accountTypeBeforeLogin = accountType;
        // The checks depend on the type before login. Type 0 checks both fields and lets
        // checkAccount set 0 or 6. Type 1 needs a non-empty account and password. Any other type,
        // including 6 left by an earlier attempt, goes on without checks.
        switch(accountTypeBeforeLogin) {

            default:
                break;
            case 0:
                if( (!checkAccount(account)) || (!checkPassword(password))) {
                    return;
                }
                break;
            case 1:
                if (TextUtils.isEmpty(account)) {
                    ToastUtil.showToastRes(activity, R.string.reg_tip_yuehui_is_empty);
                    return;
                }

                if (!checkPassword(password)) {
                    return;
                }
                break;
        }
        // Stored on the fragment because DelayedLoginTask and the callbacks read these fields
        // rather than taking parameters.
        this.account = account;
        this.password = password;

        final InputMethodManager imm = (InputMethodManager)getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // When the keyboard is open it is hidden and isBgLogin is set, which makes the request
        // wait 100 ms instead of 0.
        if(imm.isActive() && getActivity().getCurrentFocus()!=null){
            imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            //表明键盘是打开的
            isBgLogin = true;
        }

        // The dialog and the disabled button stay until a callback dismisses the dialog and
        // re-enables the button, so the button cannot start a second login meanwhile.
        showDialog(null, getString(R.string.reg_tip_logining), false);
        loginButton.setEnabled(false);
        // Posting on the root view runs DelayedLoginTask on the main thread after the chosen
        // delay.
        getView().postDelayed(new DelayedLoginTask(this), isBgLogin ? 100 : 0);

    }

    /**
     * Besides rejecting an empty account with a toast, it reclassifies the account: an email
     * address sets accountType 0 and anything else 6. LoginStateCallback relies on 0 to try
     * queryAccount after error 502.
     */
    private boolean checkAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            ToastUtil.showToastRes(activity, R.string.reg_tip_yuehui_is_empty);
            return false;
        }
        //账号类型判断
        if (!DensityUtils.isEmailAddress(account)) {
            accountType = 6;
        } else {
            accountType = 0;
        }
        return true;
    }

    boolean checkPassword(String password) {
        if (TextUtils.isEmpty(password)) {
            ToastUtil.showToastRes(activity, R.string.reg_tip_password_is_empty);
            return false;
        }
        return true;
    }

    /**
     * Kind of login under way: 0 for an email, 6 for other account text, 1 from the arguments, and
     * 3, 4, 5 and 7 from the outside sign-in buttons.
     */
    int accountType = 0;

    boolean loginInProgress = false;

    final void submitLoginInfo() {
        //把登录信息带给后台
        String lat = sessionTracker.latitude > 0 ? String.valueOf(sessionTracker.latitude) : null;
        // Each coordinate or region id that is zero or below is sent as null; for example,
        // latitude 0 gives a null lat, while latitude 30.5 gives "30.5".
        String lon = sessionTracker.longitude > 0? String.valueOf(sessionTracker.longitude) : null;

        String city = sessionTracker.cityId > 0 ? String.valueOf(sessionTracker.cityId) : null;
        String district = sessionTracker.districtId > 0 ? String.valueOf(sessionTracker.districtId) : null;
        String street = sessionTracker.streetId > 0 ? String.valueOf(sessionTracker.streetId) : null;

        String deviceId = AppSettings.getDeviceId(getContext());
        String sessionId = StatsAgent.getInstance().getSessionId();
        // The reply goes to LoginResultCallback, which gets the stored account, password, token
        // and type.
        IdateApi.getInstance().getMyInfo(lat, lon, city, district, street, deviceId, sessionId, new LoginResultCallback(this, this, account, password, loginToken, accountType));

    }

    final void queryAccount() {
        // Asks the server for the account behind the typed text, and QueryAccountCallback then
        // retries the login with it.
        IdateApi.getInstance().queryAccount(account, new QueryAccountCallback(this));
    }

    final void startPhoneVerify() {
        // Opens phone verification with the current credentials and type; LoginResultCallback uses
        // it for error 517.
        ActivityPhoneVerify.start(activity, account, password, accountType);

    }

    void gotoHome(int portraitStatus) {
        // The hosting activity finishes after home starts, so going back does not return to the
        // login page.
        ActivityHome.start(activity, loginInProgress, portraitStatus, AppSettings.getHomeExtra());
        getActivity().finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        int loginType = externalLoginManager.getLoginType();
        // Results reach the manager only for the outside sign-in types 3, 4, 5 and 7; results for
        // any other type are ignored.
        if (3 == loginType
                || 4 == loginType
                || 5 == loginType
                || 7 == loginType
                ) {
            externalLoginManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /** The account to show on the next start instead of the last one that logged in. */
    public void setAccount(String account) {
        pendingAccount = account;
    }

    /**
     * Opens the registration details with the given uid and the current credentials;
     * LoginResultCallback passes the app's uid for 508, and onEvent passes 0.
     */
    void gotoRegisterDetail(int uid) {
        ActivityRegisterDetail.start(activity, uid, account, password, accountType, true);
    }

    /**
     * An outside sign-in that answers on this page (Facebook's: the manager runs it for this screen,
     * not for the outside sign-in screen) has signed in: home, or the details page for a new
     * account (508); else the reason.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LoginResult result) {
        if (externalLoginManager.fragment != activity) {
            return;
        }
        dismissLoadingDialog();
        if (result.getUserInfo() != null) {
            gotoHome(result.getUserInfo().getUserInfo().portraitStatus);
        } else if (result.getCode() == 508) {
            // The manager's userName becomes the account passed on, with an empty password.
            account = externalLoginManager.userName;
            password = "";
            gotoRegisterDetail(0);
        } else {
            ToastUtil.showToast(activity, result.getText());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(IdTextInfo event) {
        // Any IdTextInfo event ends the wait by hiding the dialog and re-enabling the button; a
        // toast follows only for a non-null event with a non-zero code.
        dismissLoadingDialog();
        if (loginButton != null) {
            loginButton.setEnabled(true);
        }
        if (event != null && event.getCode() != 0) {
            ToastUtil.showToast(activity,event.getText());
        }
    }


}
