/*
 * Hosts DynamicGardenFragment for one user's dynamics. start() passes the user id and an optional
 * list position through Intent extras; onCreate adds the fragment only on a fresh start and
 * enables the swipe gesture; activity results are forwarded to the fragment.
 */
package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityDynamicList extends ActivityEngagementBase {

    private final int containerId = R.id.activity_dynamic_list_container_id;
    private DynamicGardenFragment fragment;

    public static void start(Context context, long uid) {
        // -1 is the same value onCreate reads when the position extra is missing, so both forms
        // reach the fragment alike.
        start(context, uid, -1);
    }

    public static void start(Context context, long uid, int dynamicListPosition) {
        Intent intent = new Intent(context, ActivityDynamicList.class);
        // A context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_id", uid);
        intent.putExtra("dynamic_list_position", dynamicListPosition);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        // Missing extras read as -1 for both the uid and the position.
        long uid = getIntent().getLongExtra("user_id", -1);
        int position = getIntent().getIntExtra("dynamic_list_position", -1);

        LinearLayout layout = new LinearLayout(this);
        layout.setId(containerId);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        if (findViewById(containerId) != null) {

            // After recreation the fragment manager restores the fragment but this field stays
            // null, so onActivityResult then forwards nothing to it.
            if (savedInstanceState == null) {
                fragment = DynamicGardenFragment.newInstance(uid, position);

                getSupportFragmentManager().beginTransaction().add(containerId, fragment).commitAllowingStateLoss();

            }
        }
        // Runs whether or not the fragment was added in this call.
        initSwipeGesture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes to the superclass first and then straight to the stored fragment.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
