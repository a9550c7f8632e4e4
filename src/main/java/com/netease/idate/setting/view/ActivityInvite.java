/*
 * Hosts InviteFragment in a full-size LinearLayout with swipe gestures. The fragment is added on
 * first creation or found again after recreation, and activity results are passed to its SSO
 * handler.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityInvite extends ActivityEngagementBase {

    public static void start(Context c) {
        Intent i = new Intent(c, ActivityInvite.class);
        // With FLAG_ACTIVITY_CLEAR_TOP, any activities above an existing instance of this one in
        // the task are closed.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        c.startActivity(i);
    }


    private InviteFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        LinearLayout ll = new LinearLayout(this);
        ll.setId(R.id.activity_invite_container_id);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ll.setLayoutParams(lp);
        setContentView(ll);

        if (findViewById(R.id.activity_invite_container_id) != null && savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            fragment = new InviteFragment();
            ft.add(R.id.activity_invite_container_id, fragment);
            ft.commit();
        } else {
            // Keeping the restored fragment in the field lets onActivityResult reach it after
            // recreation. The field is null when the container holds no fragment.
            fragment = (InviteFragment) getSupportFragmentManager().findFragmentById(R.id.activity_invite_container_id);
        }

        initSwipeGesture();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the fragment and its SSO handler can be null, so each is checked before the result
        // is passed to authorizeCallBack.
        if (fragment != null && fragment.getSsoHandler() != null) {
            fragment.getSsoHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
