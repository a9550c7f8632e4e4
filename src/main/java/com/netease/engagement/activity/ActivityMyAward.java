/*
 * Chooses the award screen by the logged-in user's type: MyAwardFragment for type 0 and
 * HisAwardListFragment for type 1, placed in a full-size container built in code. The choice is
 * made only on a fresh start; on recreation the fragment manager restores the fragment that was
 * shown before.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.HisAwardListFragment;
import com.netease.engagement.fragment.MyAwardFragment;
import com.netease.service.db.account.AccountManager;

public class ActivityMyAward extends BaseActivity {
    private final int containerId = R.id.activity_offer_reward_id;

    public static void launch(Activity activity) {
        Intent i = new Intent(activity, ActivityMyAward.class);
        if (!(activity instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        activity.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initBase();
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setId(containerId);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentLayout);

        if (findViewById(containerId) != null) {
            // With no current user, or with a type other than 0 or 1, nothing is added and the
            // container stays empty.
            if (savedInstanceState == null && AccountManager.getInstance().getCurrentUser() != null) {
                int type = AccountManager.getInstance().getUserType();
                if (type == 0) {
                    getSupportFragmentManager().beginTransaction()
                        .add(containerId, MyAwardFragment.newInstance())
                        .commit();
                } else if (type == 1) {
                    getSupportFragmentManager().beginTransaction()
                    .add(containerId, HisAwardListFragment.newInstance())
                    .commit();
                }
            }
        }
        afterCreate();
    }

}
