/*
 * Screen that hosts ExternalLoginFragment. start passes the account type as an extra and launches
 * it from any Context. onCreate builds its container layout in code instead of inflating XML and
 * adds the fragment only on a fresh start.
 */
package com.netease.idate.login.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityExternalLogin extends ActivityEngagementBase {

    /**
     * The account type is stored under external_login_acc_type for the hosted screen to read.
     */
    public static void start(Context context, int accType) {
        Intent intent = new Intent(context, ActivityExternalLogin.class);
        intent.putExtra("external_login_acc_type", accType);
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a non-Activity
        // context, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        LinearLayout fragmentContainer = new LinearLayout(this);
        // The container gets a fixed resource id so the fragment transaction can target it and the
        // fragment manager can restore into it.
        fragmentContainer.setId(R.id.activity_external_login_container_id);
        fragmentContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(fragmentContainer);
        if (findViewById(R.id.activity_external_login_container_id) != null) {
            // On recreation the fragment manager restores the fragment itself, so adding another
            // would stack a duplicate.
            if (savedInstanceState != null) {
                return;
            }
            FragmentManager fmgr = getSupportFragmentManager();
            FragmentTransaction transaction = fmgr.beginTransaction();
            ExternalLoginFragment externalLoginFragment = new ExternalLoginFragment();
            transaction.add(R.id.activity_external_login_container_id, externalLoginFragment).commit();

        }
    }
}
