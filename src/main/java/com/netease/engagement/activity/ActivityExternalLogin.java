/*
 * Hosts the external login screen. start stores an account type under external_login_acc_type,
 * adding FLAG_ACTIVITY_NEW_TASK for contexts that are not an Activity. onCreate adds a plain
 * ExternalLoginFragment to a full-size container on first creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.ExternalLoginFragment;

public class ActivityExternalLogin extends BaseActivity {

    public static void start(Context context, int accType) {
        Intent intent = new Intent(context, ActivityExternalLogin.class);
        intent.putExtra("external_login_acc_type", accType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();
        // onCreate never reads the account type itself, and the fragment below is built without
        // arguments.
        final int containerId = R.id.activity_external_login_container_id;
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        LayoutParams containerLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLayoutParams);
        setContentView(container);
        // The savedInstanceState check keeps recreation from adding a second login fragment over
        // the one the manager restores.
        if (findViewById(containerId) != null && savedInstanceState == null) {
            ExternalLoginFragment externalLoginFragment = new ExternalLoginFragment();
            android.support.v4.app.FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(containerId, externalLoginFragment);
            fragmentTransaction.commit();
        }
    }
}
