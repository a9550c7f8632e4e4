/*
 * Hosts PraisesListFragment for one dynamic. start() passes the user id and extra id through
 * Intent extras, onCreate reads them back into fields, adds the fragment only on a fresh start and
 * enables the swipe gesture.
 */
package com.netease.idate.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityPraiseList extends ActivityEngagementBase {

    private final int containerId = R.id.activity_praisers_container_id;

    private long uid, extraId;

    public static void start(Context context, long uid, long extraId) {
        // No FLAG_ACTIVITY_NEW_TASK is added here, unlike the detail and list activities.
        Intent intent = new Intent(context, ActivityPraiseList.class);
        intent.putExtra("extra_id", extraId);
        intent.putExtra("extra_uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        // start() puts both extras, so getExtras returns a bundle for launches made through it;
        // missing keys fall back to -1.
        Bundle extras = getIntent().getExtras();
        extraId = extras.getLong("extra_id", -1);
        uid = extras.getLong("extra_uid", -1);

        LinearLayout layout = new LinearLayout(this);
        layout.setId(containerId);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        if (findViewById(containerId) != null) {

            // On recreation the fragment manager restores the existing fragment, so a second one
            // is not added.
            if (savedInstanceState == null) {

                getSupportFragmentManager().beginTransaction().add(containerId, PraisesListFragment.newInstance(uid, extraId)).commitAllowingStateLoss();

            }
        }
        initSwipeGesture();
    }
}
