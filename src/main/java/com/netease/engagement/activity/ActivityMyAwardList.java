/*
 * Always hosts MyAwardFragment, whatever the user type, in a full-size container built in code,
 * and adds it only on a fresh start. It uses the same container id as ActivityMyAward.
 */
package com.netease.engagement.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.MyAwardFragment;

public class ActivityMyAwardList extends BaseActivity {
    private final int containerId = R.id.activity_offer_reward_id;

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
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(containerId, MyAwardFragment.newInstance())
                        .commit();
            }
        }
    }

}
