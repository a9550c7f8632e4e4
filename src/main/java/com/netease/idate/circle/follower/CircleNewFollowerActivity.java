/*
 * Screen that hosts the new-follower fragment. launch puts the circle id and time into extras, and
 * onCreate copies them into the fragment's arguments.
 */
package com.netease.idate.circle.follower;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class CircleNewFollowerActivity extends ActivityEngagementBase {

    public static void launch(Context context, long circleId, long time) {
        Intent intent = new Intent(context, CircleNewFollowerActivity.class);
        intent.putExtra("CIRCLE_ID", circleId);
        intent.putExtra("TIME", time);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_new_follower);
        // The fragment is added only on a fresh create. After a restore, the fragment manager
        // brings back the existing one instead of stacking a second one.
        if (savedInstanceState == null) {
            long circleId = getIntent().getLongExtra("CIRCLE_ID", 0L);
            // A missing time defaults to now, which is positive and so selects the presenter's
            // time-based query type 1.
            long time = getIntent().getLongExtra("TIME", System.currentTimeMillis());
            CircleNewFollowerFragment fragment = CircleNewFollowerFragment.newInstance(circleId, time);
            // commitAllowingStateLoss lets the add go through even if the activity state has
            // already been saved.
            getSupportFragmentManager().beginTransaction().add(R.id.activity_circle_new_follower,fragment).commitAllowingStateLoss();
        }
    }
}
