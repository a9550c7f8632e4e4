/*
 * Shows the Enke list for a user. start stores the user id and a user info string in the intent,
 * adding FLAG_ACTIVITY_NEW_TASK when the context is not an Activity. onCreate reads them back,
 * wraps them in an EnkeListFragment and adds it to a full-size LinearLayout container on first
 * creation.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.netease.date.R;
import com.netease.engagement.fragment.EnkeListFragment;

/**
 * 恩客列表
 *
 */
public class ActivityEnkeList extends BaseActivity {
    private final int containerId = R.id.activity_enkelist_container_id;

    public ActivityEnkeList() {

    }

    public static void start(Context context, long userId, String userInfo) {
        Intent intent = new Intent(context, ActivityEnkeList.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", userId);
        intent.putExtra("user_info", userInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();
        Intent intent = getIntent();
        long userId = intent.getLongExtra("user_id", -1);
        // userInfo is passed through as given and is null when the extra is absent, while userId
        // defaults to -1.
        String userInfo = intent.getStringExtra("user_info");
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        LayoutParams containerLayoutParams =
                new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        container.setLayoutParams(containerLayoutParams);
        setContentView(container);
        // Adding only when savedInstanceState is null keeps recreation from stacking a second
        // fragment on the one the manager restores.
        if (findViewById(containerId) != null && savedInstanceState == null) {
            EnkeListFragment enkeListFragment = EnkeListFragment.newInstance(userId, userInfo);
            getSupportFragmentManager().beginTransaction().add(containerId, enkeListFragment).commit();
        }
        setupSystemBar();
    }
}
