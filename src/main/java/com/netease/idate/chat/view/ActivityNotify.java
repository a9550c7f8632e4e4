package com.netease.idate.chat.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * Hosts NoticeListFragment in a container built in code.
 */
public class ActivityNotify extends ActivityEngagementBase {
    private final int containerId = R.id.activity_notify_container_id;

    /**
     * No FLAG_ACTIVITY_NEW_TASK is added, so callers pass an Activity context.
     */
    public static void start(Context activity) {
        Intent intent = new Intent(activity, ActivityNotify.class);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        LinearLayout layout = new LinearLayout(this);
        layout.setId(containerId);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        // The container was just set as content, so this lookup finds it.
        if (findViewById(containerId) != null) {
            // If we're being restored from a previous state, the fragment is already there;
            // adding it again would give overlapping fragments.
            if (savedInstanceState == null) {
                // Add the fragment to the container layout
                getSupportFragmentManager().beginTransaction().add(containerId, NoticeListFragment.newInstance()).commit();
            }
        }
        initSwipeGesture();
    }
}
