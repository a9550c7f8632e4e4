/*
 * Hosts MoneyAccountFragment in a container built in code and copies the shortcut flag from the
 * launch intent into the fragment's arguments. Back-key presses go to the current fragment first.
 * Touches that no view consumes hide the keyboard. Activity results go to whatever listener
 * ResultDispatcher holds at that moment.
 */
package com.netease.engagement.activity;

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
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.MoneyAccountFragment;
import com.netease.engagement.view.ResultDispatcher;

public class ActivityMoneyAccount extends BaseActivity {
    private InputMethodManager inputMethodManager;
    private boolean isShortcut = false;
    /**
     * Key used both for the intent extra and for the fragment argument bundle.
     */
    public static String extraIsShortcut = "extra_is_shortcut";

    /**
     * Neither launcher sets the shortcut extra, so isShortcut is false for launches made through
     * them.
     */
    public static void launchForResult(Activity activity, int requstCode) {
        activity.startActivityForResult(new Intent(activity,
                ActivityMoneyAccount.class), requstCode);
    }

    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityMoneyAccount.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initBase();
        getWindow().setBackgroundDrawableResource(R.color.white);
        isShortcut = getIntent().getBooleanExtra(extraIsShortcut, false);
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        LinearLayout contentLayout = new LinearLayout(this);

        contentLayout.setId(R.id.activity_money_account_container_id);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentLayout);

        if (findViewById(R.id.activity_money_account_container_id) != null) {
            // The fragment is created only on a fresh start; after recreation the manager restores
            // it with its saved arguments.
            if (savedInstanceState == null) {
                FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                        .beginTransaction();
                MoneyAccountFragment accountFragment = new MoneyAccountFragment();

                Bundle bundle = new Bundle();
                bundle.putBoolean(extraIsShortcut, isShortcut);
                accountFragment.setArguments(bundle);

                fragmentTransaction.add(R.id.activity_money_account_container_id, accountFragment);
                fragmentTransaction.commit();
            }
        }
        afterCreate();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // If a BaseFragment fills the container and its onBackPressed returns true, the key is
        // consumed; otherwise the default back handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Fragment frag = this.getSupportFragmentManager().findFragmentById(
                    R.id.activity_money_account_container_id);
            if (null != frag && frag instanceof BaseFragment) {
                if (((BaseFragment) frag).onBackPressed()) {
                    return true;
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that no child view consumed hide the soft keyboard on press-down; the null
        // checks cover the cases with no focused view or no window token.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (inputMethodManager != null && getCurrentFocus() != null
                    && getCurrentFocus().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getWindowToken(),
                        InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // ResultDispatcher.listener is a static field checked on each result, so results are
        // passed on only while some code has set it.
        if (ResultDispatcher.listener != null) {
            ResultDispatcher.listener
                    .dispatchResult(requestCode, resultCode, data);
        }
    }
}
