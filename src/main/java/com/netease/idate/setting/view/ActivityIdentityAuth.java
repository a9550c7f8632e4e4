/*
 * Hosts AccountAuthFragment in a full-size LinearLayout under the engagement action bar. start
 * passes the screen it was opened from, and onCreate forwards that to the fragment on first
 * creation. Back keys are offered first to the fragment in the container, and touches that reach
 * the activity hide the soft keyboard.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

public class ActivityIdentityAuth extends ActivityEngagementBase {

    public static void start(Context c, int fromPosition) {

        Intent i = new Intent(c, ActivityIdentityAuth.class);
        i.putExtra("page_type", fromPosition);
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (! (c instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        c.startActivity(i);
    }

    /**
     * Set only on first creation. The back handling below looks the fragment up in the container
     * instead, so it also works after recreation.
     */
    private Fragment fragment;
    private InputMethodManager inputMethodManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);

        LinearLayout ll = new LinearLayout(this);
        ll.setId(R.id.activity_identity_auth);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        setContentView(ll);

        if (findViewById(R.id.activity_identity_auth) != null && savedInstanceState == null) {
            // A missing intent or extra gives position 0.
            int from = getIntent() != null ? getIntent().getIntExtra("page_type", 0) : 0;
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = AccountAuthFragment.newInstance(from);
            ft.add(R.id.activity_identity_auth, fragment);
            ft.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment current = getSupportFragmentManager().findFragmentById(R.id.activity_identity_auth);
            // Returning true consumes the back key when the fragment intercepts it; otherwise the
            // default handling runs.
            if (current instanceof BaseFragment && ((BaseFragment) current).interceptBackPress()) {
                return true;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only touches that no view consumed get here, and the focused view's window token is
        // needed to hide the keyboard.
        if(ev.getAction() == MotionEvent.ACTION_DOWN){
            if(inputMethodManager != null
                    && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null)

                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
        }
        return super.onTouchEvent(ev);
    }

}
