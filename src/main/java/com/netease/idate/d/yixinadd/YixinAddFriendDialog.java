/*
 * Builds one AlertDialog whose single inflated view is rebound into the screens of the Yixin
 * add-friend flow. The screens are a phone and code check, a password setup, a registration
 * result, a request-sent screen and an install prompt. showSendRequestView, showCheckMobileView
 * and showSetPasswordView each rebind the shared views, set the view and show it, so the last bind
 * wins. Click listeners and network callbacks in this package hold the dialog and use its
 * package-private members. friendStatus chooses between screens. A sixty-second CountDownTimer
 * feeds the verify button's progress through updateCountdown.
 */
package com.netease.idate.d.yixinadd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.engagement.widget.ProgressTextBar;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.YixinAddFriendInfo;
import com.netease.util.CryptoUtil;
import com.netease.util.MessageUtil;

public class YixinAddFriendDialog {

    AlertDialog dialog;
    Context context;
    EditText phoneInput;
    ProgressTextBar verifyButton;
    private TextView content1View;
    private TextView content2View;
    private TextView actionButton;
    private TextView closeView;
    /**
     * Status 3 makes onAddFriendClick open the app. After registration, 1 and 3 get the
     * request-sent screen and 2 gets the success screen. In bindInstallView, 1 picks the
     * request-sent title.
     */
    int friendStatus;
    private EditText inputView;
    /**
     * Created and registered on the SMS provider each time the check-mobile screen is bound,
     * reporting through handler.
     */
    com.netease.service.helper.SmsObserver contentObserver;
    private View contentIconView;
    public Handler handler = new SmsCodeHandler(this);
    /**
     * Must be non-null for the password screen to show the account number and for submitPassword
     * to send anything.
     */
    YixinAddFriendInfo friendInfo;
    EditText verifyInput;
    long userId;
    private View bindLayout;
    private InputMethodManager inputMethodManager;
    /**
     * Countdown length in seconds; also the verify button's progress maximum.
     */
    private final int countdownSeconds = 60;
    private View.OnClickListener resendClickListener = new ResendClickListener(this);
    private View dialogView;
    private View.OnClickListener nextClickListener = new SubmitClickListener(this);
    private View.OnClickListener registerClickListener = new ToggleInputListener(this);
    private View.OnClickListener installClickListener = new OpenYixinListener(this);
    private View.OnClickListener gotoYixinClickListener = new SendCodeClickListener(this);
    private Task addFriendCallback;
    private com.netease.idate.common.BaseFragment activityHost;
    private View.OnClickListener closeClickListener = new AddFriendDismissClickListener(this);
    private TextView titleView;
    /**
     * 60 000 ms in total, ticking every 1000 ms, which matches countdownSeconds.
     */
    CountDownTimer verifyTimer = new ResendCountdownTimer(this, 60 * 1000, 1000);

    /**
     * Static relay into the private updateCountdown for other classes in this package.
     */
    static void applyCountdown(YixinAddFriendDialog dialog, int interval) {
        dialog.updateCountdown(interval);
    }

    /**
     * Static relay into the private isValidPhone; ResendClickListener calls it before requesting a
     * code.
     */
    static boolean checkPhone(YixinAddFriendDialog dialog, String content) {
        return dialog.isValidPhone(content);
    }

    /**
     * The Task runs when onAddFriendClick finds the user is not at status 3.
     * activityHost.getActivity() must be non-null here, since initViews uses it at once.
     */
    public YixinAddFriendDialog(com.netease.idate.common.BaseFragment activityHost, Task task, int status) {
        this.activityHost = activityHost;
        addFriendCallback = task;
        initViews(activityHost.getActivity());
        friendStatus = status;
    }

    /**
     * This constructor sets no Task, so onAddFriendClick skips the callback step.
     */
    public YixinAddFriendDialog(Context context, int status) {
        initViews(context);
        friendStatus = status;
    }

    private void initViews(Context context) {
        this.context = context;
        inputMethodManager = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Created once; the show methods only set dialogView on it and show it again.
        dialog = new AlertDialog.Builder(this.context).create();
        // Touches outside do not cancel the dialog; the close view and the action buttons close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        dialogView = LayoutInflater.from(this.context).inflate(R.layout.view_yixin_guide_dialog, null, false);
        titleView = (TextView) dialogView.findViewById(R.id.yixin_dialog_title);
        closeView = (TextView) dialogView.findViewById(R.id.yixin_dialog_close);
        contentIconView = dialogView.findViewById(R.id.yixin_dialog_content_icon);
        content1View = (TextView) dialogView.findViewById(R.id.yixin_dialog_content1);
        content2View = (TextView) dialogView.findViewById(R.id.yixin_dialog_content2);
        inputView = (EditText) dialogView.findViewById(R.id.yixin_dialog_input);
        actionButton = (TextView) dialogView.findViewById(R.id.yixin_dialog_btn);
        closeView.setOnClickListener(closeClickListener);
        bindLayout = dialogView.findViewById(R.id.bind_mobile_layout);
        phoneInput = (EditText) dialogView.findViewById(R.id.input_phone_number);
        verifyButton = (ProgressTextBar) dialogView.findViewById(R.id.verify_btn);
        // Progress runs from 0 to 60 over the countdown.
        verifyButton.setMax(countdownSeconds);
        verifyInput = (EditText) dialogView.findViewById(R.id.input_verify_number);
    }

    /**
     * A negative value resets the button to its initial label with a full bar and makes it
     * clickable. Otherwise the label becomes "resend" and progress is 60 minus interval, so 45
     * gives 15. The button is clickable only when progress reaches the maximum, which happens at
     * interval 0.
     */
    private void updateCountdown(int interval) {
        if (verifyButton != null) {
            if (interval < 0) {
                verifyButton.setClickable(true);
                verifyButton.setText(context.getString(R.string.phone_verify));
                verifyButton.setProgress(countdownSeconds);
                return;
            }
            verifyButton.setText(context.getString(R.string.resend));
            int progress = countdownSeconds - interval;
            verifyButton.setProgress(progress);
            if (verifyButton.getMax() == progress) {
                verifyButton.setClickable(true);
            } else {
                verifyButton.setClickable(false);
            }
        }
    }

    /**
     * Empty input and a format failure each show their own tip and return false.
     */
    private boolean isValidPhone(String content) {
        if (!TextUtils.isEmpty(content)) {
            if (com.netease.service.helper.DensityUtils.isMobileValid(content)) {
                return true;
            }
            ToastUtil.showToastRes(context, R.string.reg_tip_mobile_format_invalid);
            return false;
        }
        ToastUtil.showToastRes(context, R.string.reg_tip_mobile_is_empty);
        return false;
    }

    public void onCancel() {
    }

    /**
     * userId is kept on the dialog; AddFriendCheckCallback is not involved here,
     * AccountCheckCallback takes the reply.
     */
    public void sendFriendRequest(long userId) {
        showWaiting();
        this.userId = userId;
        IdateApi.getInstance().addYixinFriend(userId, new AccountCheckCallback(this));
    }

    public boolean isYixinInstalled() {
        return com.netease.service.helper.DensityUtils.isAppAvailable(context, "im.yixin");
    }

    /**
     * The launch intent is null when the package is absent or has no launcher entry, and then
     * nothing happens. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
     */
    final void openYixin() {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage("im.yixin");
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Shows the waiting indicator while the notice is read; AddFriendCheckCallback takes the
     * reply.
     */
    public void fetchMobileStatus() {
        showWaiting();
        IdateApi.getInstance().readYixinNotice(new AddFriendCheckCallback(this));
    }

    /**
     * An installed app gets the request-sent screen, otherwise the install prompt.
     */
    final void showSendRequestView() {
        if (com.netease.service.helper.DensityUtils.isAppInstalled(context, "im.yixin")) {
            bindSendRequestView();
        } else {
            bindInstallView();
        }
        // The same dialogView is reused for every screen, so it is set again before each show.
        dialog.setView(dialogView);
        dialog.show();
    }

    final void showCheckMobileView() {
        bindCheckMobileView();
        dialog.setView(dialogView);
        dialog.show();
    }

    final void showSetPasswordView() {
        bindSetPasswordView();
        dialog.setView(dialogView);
        dialog.show();
    }

    /**
     * If the app is installed and status is 3, it opens the app. Installed with any other status,
     * it tips that they are already friends and runs the Task if set. Either installed case closes
     * the dialog. Without the app, it shows the install prompt.
     */
    public void onAddFriendClick() {
        if (com.netease.service.helper.DensityUtils.isAppInstalled(context, "im.yixin")) {
            if (friendStatus == 3) {
                openYixin();
            } else {
                ToastUtil.showToastRes(context, R.string.yixin_tip_alread_friend);
                if (addFriendCallback != null) {
                    addFriendCallback.run();
                }
            }
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } else {
            bindInstallView();
            dialog.setView(dialogView);
            dialog.show();
        }
    }

    final void onYixinClick() {
        if (com.netease.service.helper.DensityUtils.isAppInstalled(context, "im.yixin")) {
            openYixin();
        } else {
            bindInstallView();
            dialog.setView(dialogView);
            dialog.show();
        }
    }

    private void bindCheckMobileView() {
        titleView.setText(R.string.yixin_check_mobile);
        content1View.setText(R.string.yixin_free_chat);
        contentIconView.setVisibility(View.GONE);
        content2View.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        phoneInput.addTextChangedListener(new PhoneTextWatcher(this));
        verifyButton.setOnClickListener(resendClickListener);
        // Resets the label and full bar, then overrides the reset's clickable state so the button
        // starts unclickable.
        updateCountdown(-1);
        verifyButton.setClickable(false);
        actionButton.setText(R.string.yixin_check_next);
        actionButton.setOnClickListener(nextClickListener);
        bindLayout.setVisibility(View.VISIBLE);
        dialogView.setOnClickListener(new PrimaryClickListener(this));
        // notifyForDescendants is true, so changes under SmsObserver.smsUri and its child paths
        // also reach the observer and then handler.
        contentObserver = new com.netease.service.helper.SmsObserver(context, handler);
        context.getContentResolver().registerContentObserver(com.netease.service.helper.SmsObserver.smsUri, true, contentObserver);
    }

    private void bindSetPasswordView() {
        titleView.setText(R.string.yixin_set_password);
        content1View.setText(R.string.yixin_free_chat);
        contentIconView.setVisibility(View.GONE);
        dialogView.setOnClickListener(new SecondaryClickListener(this));

        // Without friendInfo the account line keeps whatever visibility and text it had before.
        if (friendInfo != null) {
            content2View.setVisibility(View.VISIBLE);
            content2View.setText(context.getString(R.string.yixin_account_is) + friendInfo.getMobile());
        }


        inputView.setVisibility(View.VISIBLE);
        // Cleared so a password typed on an earlier showing is not submitted again.
        inputView.setText("");
        actionButton.setText(R.string.yixin_register);
        actionButton.setOnClickListener(registerClickListener);
        bindLayout.setVisibility(View.GONE);
    }


    final void bindInstallView() {
        // Status 1 gets the request-sent title; any other status gets the not-installed title.
        if (friendStatus == 1) {
            titleView.setText(R.string.yixin_add_friend_apply_has_send);
        } else {
            titleView.setText(R.string.yixin_add_friend_has_not_install);
        }
        content2View.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        contentIconView.setVisibility(View.VISIBLE);
        content1View.setText(R.string.yixin_download_yixin);
        actionButton.setText(R.string.yixin_install);
        actionButton.setOnClickListener(installClickListener);
        bindLayout.setVisibility(View.GONE);
    }

    private void bindSendRequestView() {
        titleView.setText(R.string.yixin_add_friend_apply_has_send);
        content2View.setVisibility(View.GONE);
        inputView.setVisibility(View.GONE);
        contentIconView.setVisibility(View.VISIBLE);
        content1View.setText(R.string.yixin_start_chat);
        actionButton.setText(R.string.confirm);
        actionButton.setOnClickListener(closeClickListener);
        bindLayout.setVisibility(View.GONE);
    }

    /**
     * Status 1 or 3 gets the request-sent screen, and 2 gets the success screen with a go-to-app
     * button. Other values leave the current screen. Views are only rebound here, and show is not
     * called.
     */
    final void showRegisterSuccess() {
        if (friendStatus == 1 || friendStatus == 3) {
            bindSendRequestView();
        } else if (friendStatus == 2) {
            titleView.setText(R.string.yixin_register_success);
            content1View.setVisibility(View.GONE);
            content2View.setVisibility(View.GONE);
            inputView.setVisibility(View.GONE);
            contentIconView.setVisibility(View.VISIBLE);
            actionButton.setText(R.string.yixin_goto_yixin);
            actionButton.setOnClickListener(gotoYixinClickListener);
            bindLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Runs only with friendInfo and a valid password. It builds
     * "mobile=<number>&password=<password>" and AES-encrypts it with the key from friendInfo. If
     * the key is empty or encryption throws, the empty initial value is sent. ImAppCallback takes
     * the reply.
     */
    final void submitPassword() {
        String password = inputView.getText().toString();
        if (friendInfo != null && isValidPassword(password)) {
            showWaiting();
            StringBuffer content = new StringBuffer();
            content.append("mobile=").append(friendInfo.getMobile()).append("&password=").append(password);
            String encryptedContent = "";
            if (!TextUtils.isEmpty(friendInfo.getAESKey())) {
                try {
                    encryptedContent = CryptoUtil.encryptAesString(content.toString(), friendInfo.getAESKey());
                } catch (Exception e) {
                    FileLog.logException(e);
                }
            }
            IdateApi.getInstance().regYixin(friendInfo.getMobile(), encryptedContent, new ImAppCallback(this));
        }
    }

    /**
     * Shared loading indicator; SendVerifyCodeCallback hides it on both outcomes.
     */
    final void showWaiting() {
        MessageUtil.showLoading(context, context.getString(R.string.common_tip_is_waitting));
    }

    final void hideWaiting() {
        MessageUtil.dismissLoading();
    }

    /**
     * Accepts 6 to 16 characters inclusive: 5 fails with the illegal-password tip and 16 passes.
     * Empty input gets its own tip.
     */
    private boolean isValidPassword(String content) {
        if (!TextUtils.isEmpty(content)) {
            int length = content.length();
            if (length < 6 || length > 16) {
                ToastUtil.showToastRes(context, R.string.reg_tip_password_is_illegal);
            } else {
                return true;
            }
        } else {
            ToastUtil.showToastRes(context, R.string.reg_tip_password_is_empty);
        }
        return false;
    }

    /**
     * Only non-emptiness is checked; any content passes.
     */
    final boolean isValidVerifyCode(String content) {
        if (!TextUtils.isEmpty(content)) {
            return true;
        }
        ToastUtil.showToastRes(context, R.string.reg_tip_verify_is_empty);
        return false;
    }

    final void hideKeyboard() {
        if (inputMethodManager != null && inputView != null) {
            // HIDE_NOT_ALWAYS, so a keyboard the user opened explicitly stays open.
            inputMethodManager.hideSoftInputFromWindow(inputView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
