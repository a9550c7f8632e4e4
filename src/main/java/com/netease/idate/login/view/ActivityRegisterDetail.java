/*
 * Reads the sign-up data from the intent in onCreate, lets the user set a nickname, sex, birthday
 * and portrait, and sends them through IdateApi.completeUserInfo with RegisterDetailCallback as
 * the listener. The birthday fields stay 0 until set, and birthYear > 0 is this class's test for a
 * chosen date. updateBirthdayText and validateInput both end in updateSubmitButton, which enables
 * submitting only with a non-blank nickname and a birthday; submitRegistration checks both again
 * before sending. The AvatarPicker runs the photo flow, and this class reads its bitmap, file path
 * and crop values.
 */
package com.netease.idate.login.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.netease.date.R;
import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.IdateApi;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.widget.DatePickerDialog;
import com.netease.idate.d.yixinadd.AvatarPicker;
import com.netease.service.config.AppSettings;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Sign-up, second step: the new user's nickname, sex, birthday and portrait. Submitting sends them
 * with the account's token; the answer signs the user in and home opens.
 */
public class ActivityRegisterDetail extends ActivityEngagementBase {
    private static final String EXTRA_SEX = "extra_sex";
    private static final String EXTRA_PHONE = "extra_phone";
    private static final String EXTRA_USER_NAME = "extra_user_name";
    private static final String EXTRA_PASSWORD = "extra_password";
    private static final String EXTRA_ACCOUNT_TYPE = "extra_account_type";
    private static final String EXTRA_TRACK = "extra_track";

    /**
     * birthMonth is 1-based here: it is formatted as is and reduced by 1 only for Calendar.
     */
    int birthYear;
    int birthMonth;
    int birthDay;
    /** The account type of the sign-up: 0 phone; 2, 3, 4, 5, 7 an outside account. */
    int registerMode;
    String token;
    String phone;
    String userName;
    String password;
    boolean shouldTrack;
    /** The texts a number picker of this screen shows (RegisterNumberFormatter formats them). */
    final List<String> displayItems = new ArrayList<String>();

    private EditText nickInput;
    private RadioGroup sexGroup;
    private TextView birthdayText;
    private ImageView avatarImage;
    private TextView submitButton;
    private AvatarPicker avatarPicker;

    /**
     * Uses the phone number as the user name as well.
     */
    public static void start(Context context, int sex, String phone, String password,
            int accountType, boolean track) {
        start(context, sex, phone, phone, password, accountType, track);
    }

    public static void start(Context context, int sex, String phone, String userName,
            String password, int accountType, boolean track) {
        Intent intent = new Intent(context, ActivityRegisterDetail.class);
        intent.putExtra(EXTRA_SEX, sex);
        intent.putExtra(EXTRA_PHONE, phone);
        intent.putExtra(EXTRA_USER_NAME, userName);
        intent.putExtra(EXTRA_PASSWORD, password);
        intent.putExtra(EXTRA_ACCOUNT_TYPE, accountType);
        intent.putExtra(EXTRA_TRACK, track);
        // Starting an activity from a context that is not an activity needs
        // FLAG_ACTIVITY_NEW_TASK, or Android refuses the start.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_detail);
        Intent intent = getIntent();
        phone = intent.getStringExtra(EXTRA_PHONE);
        userName = intent.getStringExtra(EXTRA_USER_NAME);
        password = intent.getStringExtra(EXTRA_PASSWORD);
        // Missing extras fall back to 0, the phone mode, and to no tracking.
        registerMode = intent.getIntExtra(EXTRA_ACCOUNT_TYPE, 0);
        shouldTrack = intent.getBooleanExtra(EXTRA_TRACK, false);

        findViewById(R.id.register_detail_back).setOnClickListener(new RegisterDetailBackClickListener(this));
        nickInput = (EditText) findViewById(R.id.register_detail_nick);
        nickInput.addTextChangedListener(new RegisterInputWatcher(this));
        sexGroup = (RadioGroup) findViewById(R.id.register_detail_sex);
        // Sex 1 checks male; any other value, a missing extra included, checks female.
        sexGroup.check(intent.getIntExtra(EXTRA_SEX, 0) == 1 ? R.id.register_detail_male
                : R.id.register_detail_female);
        birthdayText = (TextView) findViewById(R.id.register_detail_birthday);
        // This activity is the click listener for the birthday and the avatar; onClick dispatches
        // on the view id.
        birthdayText.setOnClickListener(this);
        avatarImage = (ImageView) findViewById(R.id.register_detail_avatar);
        avatarImage.setOnClickListener(this);
        submitButton = (TextView) findViewById(R.id.register_detail_submit);
        submitButton.setOnClickListener(new RegisterSubmitClickListener(this));
        // Scaled to at most 2000 px; sides under 480 px (the picker's own minimum) are too small.
        avatarPicker = new AvatarPicker(this, 2000, 480);
        // birthYear is still 0 here, so the button starts disabled whatever the nickname holds.
        updateSubmitButton();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.register_detail_birthday:
                Calendar c = Calendar.getInstance();
                // With no date chosen yet, the picker opens on month 1, day 1 of the year twenty
                // years before the current one; once a date is set, it reopens on that date.
                int year = birthYear > 0 ? birthYear : c.get(Calendar.YEAR) - 20;
                DatePickerDialog dialog = new DatePickerDialog(this, new RegisterDatePickedListener(this),
                        year, birthYear > 0 ? birthMonth : 1, birthYear > 0 ? birthDay : 1,
                        c.get(Calendar.YEAR) - 18, c.get(Calendar.YEAR) - 80);
                dialog.showPicker();
                break;
            case R.id.register_detail_avatar:
                avatarPicker.pickPhoto();
                break;
            default:
                // Any other id goes to the base activity's handler.
                super.onClick(v);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker handles the result first; a null bitmap then leaves the avatar image as it
        // was.
        avatarPicker.onActivityResult(requestCode, resultCode, data);
        if (avatarPicker.avatarBitmap != null) {
            avatarImage.setImageBitmap(avatarPicker.avatarBitmap);
        }
    }

    final void updateBirthdayText() {
        // Zero-padded to four, two and two digits, so month 5 and day 9 show as 05 and 09.
        birthdayText.setText(String.format("%04d-%02d-%02d", birthYear, birthMonth, birthDay));
        // Rechecks the button, since a new birthday can complete the input.
        validateInput();
    }

    final void validateInput() {
        updateSubmitButton();
    }

    final void updateSubmitButton() {
        // trim makes a nickname of only spaces count as empty.
        submitButton.setEnabled(!TextUtils.isEmpty(nickInput.getText().toString().trim()) && birthYear > 0);
    }

    /**
     * Sends the details; false when they are not complete (nothing is sent then).
     */
    final boolean submitRegistration() {
        String nick = nickInput.getText().toString().trim();
        // Repeats the button's check, so a call made while the input is incomplete only shows a
        // toast.
        if (TextUtils.isEmpty(nick) || birthYear <= 0) {
            ToastUtil.showToastRes(this, R.string.register_detail_incomplete);
            return false;
        }
        // Male maps to 1 and female to 0, the same mapping onCreate applies to the incoming sex
        // extra.
        int sex = sexGroup.getCheckedRadioButtonId() == R.id.register_detail_male ? 1 : 0;
        Calendar birthday = Calendar.getInstance();
        // clear() unsets every field, so the time of day resolves to midnight in the default time
        // zone; Calendar months are 0-based, hence birthMonth - 1.
        birthday.clear();
        birthday.set(birthYear, birthMonth - 1, birthDay);
        // With no picked photo, the portrait is sent as null.
        File portrait = avatarPicker.resultPath != null ? new File(avatarPicker.resultPath) : null;
        // The crop values are passed as four separate arguments, all null when the picker has
        // none; a non-null array must hold at least four entries.
        String[] crop = avatarPicker.coordinates;
        showLoading();
        // The birthday is sent as epoch milliseconds, and this screen passes null for the six
        // arguments that follow it.
        IdateApi.getInstance().completeUserInfo(sex, phone, nick, portrait,
                crop != null ? crop[0] : null, crop != null ? crop[1] : null,
                crop != null ? crop[2] : null, crop != null ? crop[3] : null,
                birthday.getTimeInMillis(), null, null, null, null, null, null,
                AppSettings.getDeviceInfo(this), new RegisterDetailCallback(this));
        // true means only that the request was sent, not that the server accepted it.
        return true;
    }
}
