/*
 * Builds a full-screen container in code and fills it with an AccountEntranceFragment, passing on
 * a sex type that a static starter may put in the intent. Before that, onCreate clears the
 * protocol layer's account whenever the stored system account or user id is missing. Without the
 * extra, the fragment gets -1.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.AccountEntranceFragment;
import com.netease.service.account.AccountUtil;
import com.netease.service.protocol.ProtocolManager;

/**
 * 登录和注册界面对应的activity
 *
 */
public class ActivityAccountEntrance extends BaseActivity {

    private FragmentManager fragmentManager;
    /**
     * Stays -1 unless the extra_sex_type key is present in the intent.
     */
    private int sexType = -1;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityAccountEntrance.class);
        // A context that is not an Activity has no task to start into, so FLAG_ACTIVITY_NEW_TASK
        // is needed or startActivity throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void startWithSexType(Context context, int sexType) {
        Intent intent = new Intent(context, ActivityAccountEntrance.class);
        intent.putExtra("extra_sex_type", sexType);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.enableCustomActionBar();
        fragmentManager = getSupportFragmentManager();
        String systemAccount = AccountUtil.getSystemAccount(this);
        String userId = AccountUtil.getUserId(this);
        // If either value is null or empty, the stored session is incomplete, so the account is
        // cleared before the entry fragment appears.
        if (TextUtils.isEmpty(systemAccount) || TextUtils.isEmpty(userId)) {
            ProtocolManager.getInstance().clearAccount();
        }

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Checking the key keeps -1 when the key is absent, instead of the 0 that getInt would
            // return.
            if (bundle.containsKey("extra_sex_type")) {
                sexType = bundle.getInt("extra_sex_type");
            }
        }

        getWindow().setBackgroundDrawableResource(R.color.app_background);

        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_account_entrance_container_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);

        if (findViewById(R.id.activity_account_entrance_container_id) != null) {
            // On recreation the fragment manager restores the fragment it already holds, and
            // adding one again would stack a second copy in the container.
            if (savedInstanceState != null) {
                return;
            }
            AccountEntranceFragment accountEntranceFragment = AccountEntranceFragment.newInstance(sexType);
            fragmentManager.beginTransaction().add(R.id.activity_account_entrance_container_id, accountEntranceFragment).commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
