/*
 * Opens a complaint screen about a user by hosting ComplainFragment. The two start methods write
 * the same four extras with different values. onCreate reads them back, builds the fragment from
 * the report type and adds it on first creation. Touches that reach the activity hide the soft
 * keyboard, and activity results are passed on to the fragment.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.service.db.account.AccountManager;

public class ActivityComplain extends ActivityEngagementBase {

    /**
     * Report type 0: the caller supplies the target type and the target's gender.
     */
    public static void startFromFragment(Fragment f, long targetUserId, int targetType, int targetUserGender) {
        Intent i = new Intent(f.getActivity(), ActivityComplain.class);
        i.putExtra("user_id", targetUserId);
        i.putExtra("bundle_key_complain_target_type", targetType);
        i.putExtra("user_gender", targetUserGender);
        i.putExtra("KEY_REPORT_TYPE", 0);
        f.startActivity(i);
    }

    /**
     * Report type 1: the target type is fixed at 2 and the gender is the signed-in account's sex.
     */
    public static void start(Context c, long targetUserId) {
        Intent i = new Intent(c, ActivityComplain.class);
        i.putExtra("KEY_REPORT_TYPE", 1);
        i.putExtra("user_id", targetUserId);
        i.putExtra("bundle_key_complain_target_type", 2);
        i.putExtra("user_gender", AccountManager.getInstance().getSex());
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        if (! (c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    private long userId;
    private int targetType, userGender;
    private ComplainFragment fragment;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        // Missing extras fall back to user id 0, target type 0 and gender -1.
        userId = getIntent().getLongExtra("user_id", 0);
        targetType = getIntent().getIntExtra("bundle_key_complain_target_type", 0);
        userGender = getIntent().getIntExtra("user_gender", -1);

        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.activity_complain_container_id);
        setContentView(frame);

        // Report types 0 and 1 build the fragment the same way; any other value leaves fragment
        // null, so nothing is added below.
        switch (getIntent().getIntExtra("KEY_REPORT_TYPE", 0)) {
            case 0:
                fragment = ComplainFragment.newInstance(userId, targetType, userGender);
                break;
            case 1:
                fragment = ComplainFragment.newInstance(userId, targetType, userGender);
                break;
            default:
                break;
        }
        // The fragment is built on every create but added only on first creation; after recreation
        // the restored fragment stays in the container.
        if (findViewById(R.id.activity_complain_container_id) != null && (savedInstanceState == null) && null != fragment) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.activity_complain_container_id, fragment)
                    .commit();
        }

        initSwipeGesture();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // onTouchEvent only sees touches that no view consumed. The focused view and its window
        // token are checked first because hiding the keyboard needs that token.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputMethodManager != null && getCurrentFocus() != null && getCurrentFocus().getWindowToken() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(ev);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded by hand to the fragment held in the field.
        if (fragment != null)
            fragment.onActivityResult(requestCode, resultCode, data);
    }
}
