package com.netease.idate.dynamic.intimacy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * 亲密好友: the friends whose dynamics show in the friends' dynamics list, where they can be
 * hidden and shown again.
 */
public class IntimacyListActivity extends ActivityEngagementBase {

    private IntimacyFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, IntimacyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout contentView = new FrameLayout(this);
        contentView.setId(R.id.activity_intimacy_list_container_id);
        setContentView(contentView);
        if (savedInstanceState == null) {
            fragment = IntimacyFragment.newInstance();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_intimacy_list_container_id, fragment).commitAllowingStateLoss();
        } else {
            fragment = (IntimacyFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_intimacy_list_container_id);
        }
    }

    @Override
    public void onBackPressed() {
        // While the list is being edited, back is kept by the fragment.
        if (fragment != null && fragment.interceptBackPress()) {
            return;
        }
        super.onBackPressed();
    }
}
