/*
 * Shows the invitee screen for one group. start() passes the group id, and onCreate adds a
 * GroupChatInviteeFragment for it (id -1 when the extra is absent) to a full-screen container,
 * then enables the swipe gesture.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityGroupChatInvitee extends ActivityEngagementBase {


    private final int containerId = R.id.activity_groupchat_invitee_container_id;

    private GroupChatInviteeFragment inviteeFragment;

    public static void start(Activity activity, long groupId) {
        Intent intent = new Intent(activity, ActivityGroupChatInvitee.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id_key", groupId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        long groupId = getIntent().getLongExtra("group_id_key", -1);

        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // The fragment is added only on a fresh start; on recreation the manager restores it and
        // inviteeFragment stays null.
        if (findViewById(containerId) != null && savedInstanceState == null) {
            inviteeFragment = GroupChatInviteeFragment.newInstance(groupId);
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, inviteeFragment)
                    .commit();
        }
        // Runs after setContentView so the gesture is set up on the installed content.
        initSwipeGesture();
    }


}
