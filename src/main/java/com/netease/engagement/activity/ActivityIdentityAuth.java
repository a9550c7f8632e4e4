/*
 * Hosts the identity-authentication screen. start builds an intent carrying a page type. onCreate
 * builds a full-size LinearLayout container and, on first creation only, adds an
 * IdentityAuthFragment for that page type. Key code 4 is offered first to the hosted fragment's
 * onBackPressed, and a touch with action 0 that reaches the activity hides the soft keyboard of
 * the focused view.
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
import com.netease.engagement.fragment.IdentityAuthFragment;

public class ActivityIdentityAuth
  extends BaseActivity
{
  private InputMethodManager inputMethodManager;

  public static void start(Context paramContext, int paramInt)
  {
    Intent localIntent = new Intent(paramContext, ActivityIdentityAuth.class);
    localIntent.putExtra("page_type", paramInt);
    // A caller that is not an Activity gets an extra flag on the intent before the start.
    if (!(paramContext instanceof Activity))
      localIntent.addFlags(268435456);
    paramContext.startActivity(localIntent);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    super.setupBeforeContentView();
    // Cached so onTouchEvent can hide the keyboard; onTouchEvent checks it for null before use.
    this.inputMethodManager = ((InputMethodManager)getSystemService("input_method"));
    LinearLayout localLinearLayout = new LinearLayout(this);
    // onCreate's transaction and onKeyDown's findFragmentById both find the container through this
    // id.
    localLinearLayout.setId(R.id.activity_identity_auth);
    localLinearLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, -1));
    setContentView(localLinearLayout);
    // A non-null saved state means the fragment manager restores the earlier fragment itself, so
    // adding one here would stack a second copy.
    if ((findViewById(R.id.activity_identity_auth) != null) && (paramBundle == null))
    {
      int i = 0;
      if (getIntent() != null)
        i = getIntent().getIntExtra("page_type", 0);
      FragmentTransaction localTransaction = getSupportFragmentManager().beginTransaction();
      localTransaction.add(R.id.activity_identity_auth, IdentityAuthFragment.newInstance(i));
      localTransaction.commit();
    }
    setupAfterContentView();
  }

  @Override
  public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
  {
    if (paramInt == 4)
    {
      Fragment localFragment = getSupportFragmentManager().findFragmentById(R.id.activity_identity_auth);
      if ((localFragment != null) && ((localFragment instanceof BaseFragment)))
      {
        // Returning true stops default handling when the fragment consumes the key; otherwise the
        // key falls through to super.
        boolean bool = ((BaseFragment)localFragment).onBackPressed();
        if (bool)
          return true;
      }
    }
    return super.onKeyDown(paramInt, paramKeyEvent);
  }

  @Override
  public boolean onTouchEvent(MotionEvent paramMotionEvent)
  {
    // This only sees touches that no child view handled; the focused view must have a window token
    // for the keyboard to be hidden.
    if ((paramMotionEvent.getAction() == 0) && (this.inputMethodManager != null) && (getCurrentFocus() != null) && (getCurrentFocus().getWindowToken() != null))
      this.inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2);
    return super.onTouchEvent(paramMotionEvent);
  }
}
