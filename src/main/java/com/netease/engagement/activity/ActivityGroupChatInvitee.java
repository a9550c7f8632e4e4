/*
 * Shows GroupChatInviteeFragment for the group id in "group_id_key", defaulting to -1. The
 * container is a full-size LinearLayout built in code with a fixed id, and the fragment is added
 * only on a fresh start.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.GroupChatInviteeFragment;

public class ActivityGroupChatInvitee extends BaseActivity {


    private final int containerId = R.id.activity_groupchat_invitee_container_id;
    private GroupChatInviteeFragment inviteeFragment;

    public static void startWithGroup(Activity ctx, long gid) {
        Intent intent = new Intent(ctx, ActivityGroupChatInvitee.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id_key", gid);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();

        long gid = getIntent().getLongExtra("group_id_key", -1);
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(container);

        if (findViewById(containerId) != null && savedInstanceState == null) {
            // Assigned only on a fresh start, so after recreation inviteeFragment stays null while
            // the restored fragment is shown.
            inviteeFragment = GroupChatInviteeFragment.newInstance(gid);
            getSupportFragmentManager().beginTransaction().add(containerId, inviteeFragment).commit();
        }
        finishContentSetup();
    }
}
