/*
 * Phone verification step before registration. The user enters a phone number, requests a code
 * through IdateApi, waits out a resend countdown and submits the code. A successful check leads to
 * proceedToRegister, which forwards the username, password and account type from the launch intent
 * to ActivityRegisterDetail. Click handlers, the text watcher and the API callbacks are separate
 * classes that receive this activity and reach its package-private views and methods. The nation
 * picker reads a JSON asset and lists the countries in the device language.
 */
package com.netease.idate.login.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.netease.date.R;
import com.netease.engagement.widget.DeleteableEditText;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.actionbar.CustomActionBarView;
import com.netease.idate.login.model.meta.NationCode;
import com.netease.idate.login.model.meta.NationCode.NationBean;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ActivityPhoneVerify extends ActivityEngagementBase {

    private CustomActionBarView actionBarView;
    /**
     * Left package-private so the helper listener and callback classes can read the inputs
     * directly.
     */
    DeleteableEditText phoneInput;
    DeleteableEditText codeInput;
    TextView verifyButton;
    TextView nationButton;
    /**
     * Holds 60, the number of seconds for a resend countdown.
     */
    private final int countdownSeconds = 60;
    TextView nextButton;
    /**
     * Created during field initialization with this activity, before onCreate sets the views, so
     * the listener must not read views until it is clicked.
     */
    private View.OnClickListener nextClickListener = new PhoneLoginClickListener(this);

    private View.OnClickListener verifyClickListener = new SendCodeClickListener(this);

    /**
     * The three extras put here are the ones proceedToRegister reads back.
     */
    public static void start(Context context, String userName, String password, int accountType) {
        Intent intent = new Intent(context, ActivityPhoneVerify.class);
        intent.putExtra("userName", userName);
        intent.putExtra("password", password);
        intent.putExtra("accountType", accountType);
        context.startActivity(intent);
    }

    /**
     * The SendCodeCallback receives this activity twice, as context and as owner.
     */
    void sendVerifyCode(String phoneNumber, String nation) {
        IdateApi.getInstance().sendPhoneCode(phoneNumber, nation, new SendCodeCallback(this, this));
    }

    /**
     * One watcher is shared by both inputs, so a change in either field triggers the same logic.
     */
    private TextWatcher textWatcher = new PhoneInputWatcher(this);

    /**
     * Example: for countdown 60 the button reads the resend text with (60) and is disabled, and a
     * CountdownTask is posted one second later on the button's own queue; at 0 or below it shows
     * the text with an empty suffix and is enabled again.
     */
    void startResendCountdown(TextView resendBtn, int countdown) {
        Context context = resendBtn.getContext();
        if (countdown > 0) {
            resendBtn.setText(context.getString(R.string.text_resend_verify_code, String.format("(%d)", countdown)));
            resendBtn.setEnabled(false);
            resendBtn.postDelayed(new CountdownTask(this, resendBtn, countdown), 1000);
        } else {
            resendBtn.setText(getString(R.string.text_resend_verify_code, ""));
            resendBtn.setEnabled(true);
        }
    }

    /**
     * The phone number is passed to the callback as well, so it is available when the code check
     * returns.
     */
    void checkVerifyCode(String phoneNumber, String code) {
        IdateApi.getInstance().verifyPhoneCode(phoneNumber, code, new PhoneVerifyCallback(this, phoneNumber));
    }

    /**
     * Without an intent, the defaults are empty strings and type 0; a missing String extra yields
     * null rather than the default.
     */
    void proceedToRegister(int accountIndex, String phoneNumber) {
        String userName = "", password = "";
        int accountType = 0;
        if (getIntent() != null) {
            userName = getIntent().getStringExtra("userName");
            password = getIntent().getStringExtra("password");
            accountType = getIntent().getIntExtra("accountType", 0);
        }
        ActivityRegisterDetail.start(this, accountIndex, phoneNumber, userName, password, accountType, true);
    }

    /**
     * Shows a toast and returns false for a null or empty number, so callers can stop before any
     * request.
     */
    boolean checkPhoneNotEmpty(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToastRes(this, R.string.reg_tip_mobile_is_empty);
            return false;
        }
        return true;
    }

    /**
     * Shows a toast and returns false for a null or empty code.
     */
    boolean checkCodeNotEmpty(String code) {
        if (TextUtils.isEmpty(code)) {
            ToastUtil.showToastRes(this, R.string.reg_tip_verify_is_empty);
            return false;
        }
        return true;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window background is set before the layout is inflated, and the system action bar is
        // hidden because the layout provides its own custom bar.
        getWindow().setBackgroundDrawableResource(R.color.cbg1);
        getSupportActionBar().hide();
        setContentView(R.layout.view_phone_verify);
        phoneInput = (DeleteableEditText) findViewById(R.id.input_phone_number);
        codeInput = (DeleteableEditText) findViewById(R.id.input_verify_number);
        verifyButton = (TextView) findViewById(R.id.verify_btn);

        verifyButton.setOnClickListener(verifyClickListener);
        // Both inputs get the watcher right after they are found, so it sees every edit.
        phoneInput.addTextWatcher(textWatcher);
        codeInput.addTextWatcher(textWatcher);

        nextButton = (TextView) findViewById(R.id.next_tv);
        nextButton.setOnClickListener(nextClickListener);
        nationButton = (TextView) findViewById(R.id.nation_tv);

        setupActionBar();
        // Tapping the nation button goes through PhoneVerifyNextClickListener.
        nationButton.setOnClickListener(new PhoneVerifyNextClickListener(this));
    }

    private void setupActionBar() {
        actionBarView = (CustomActionBarView) findViewById(R.id.custom_actionbar);
        actionBarView.setLeftButton(new PhoneVerifyBackClickListener(this));
    }

    /**
     * Reads the whole asset in one call sized by available(), decodes it as UTF-8, and returns an
     * empty string on IOException.
     */
    public String loadCountryListJson() {
        String json = "";
        try {
            InputStream is = getAssets().open("contry_area.json");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {

        }
        return json;
    }

    /**
     * Matches any language code containing zh: for example zh gives true and en gives false.
     */
    private boolean isChineseLocale() {
        String locale = Locale.getDefault().getLanguage();
        if (!TextUtils.isEmpty(locale) && locale.contains("zh")) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Each item shows a name and its code, for example a Chinese or English name followed by the
     * code in parentheses.
     */
    final void showNationPicker() {
        String json = loadCountryListJson();
        NationCode country;
        country = new Gson().fromJson(json, NationCode.class);
        boolean isChinese = isChineseLocale();
        // The dialog is shown only when parsing produced an object with a nation list; otherwise
        // nothing happens.
        if (country != null && country.getNations() != null) {
            List<String> mData = new ArrayList<String>();
            for (int i = 0; i < country.getNations().size(); i++) {
                NationBean nation = country.getNations().get(i);
                if (isChinese) {
                    mData.add(nation.zh + "(" + nation.code + ")");
                } else {
                    mData.add(nation.en + "(" + nation.code + ")");
                }
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setTitle(R.string.choose_nation)
                    .setItems(mData.toArray(new String[mData.size()]), new NationCodeDialogListener(this, country));

            AlertDialog dialog = builder.create();
            dialog.show();
        }
    }

}
