/*
 * Shows a group's member list. start() passes the group and owner ids and launches for result code
 * 4117, so the calling activity can react when the screen closes. onCreate reads both ids (-1 when
 * absent) and replaces the container's content with a GroupChatMembersFragment built from them.
 * Both ids are also written to and read back from instance state under the same keys as the intent
 * extras.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityGroupChatMembers extends ActivityEngagementBase {


    private final int containerId = R.id.activity_groupchat_members_container_id;
    private GroupChatMembersFragment membersFragment;

    private long groupId;
    private long ownerId;

    public static void start(Activity activity, long groupId, long ownerId) {
        Intent intent = new Intent(activity, ActivityGroupChatMembers.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id_key", groupId);
        intent.putExtra("owner_id_key", ownerId);
        // Launched for a result, unlike the chat and invitee screens, which use plain
        // startActivity.
        activity.startActivityForResult(intent, 4117);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        Intent intent = getIntent();
        groupId = intent.getLongExtra("group_id_key", -1);
        ownerId = intent.getLongExtra("owner_id_key", -1);

        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        membersFragment = GroupChatMembersFragment.newInstance(groupId, ownerId);
        // replace on every onCreate puts a fresh fragment from the intent ids in place of any
        // restored one after recreation.
        getSupportFragmentManager().beginTransaction().replace(containerId, membersFragment).commit();
        initSwipeGesture();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so it updates the fields but not the fragment already built from
        // the intent.
        groupId = savedInstanceState.getLong("group_id_key");
        ownerId = savedInstanceState.getLong("owner_id_key");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("group_id_key", groupId);
        outState.putLong("owner_id_key", ownerId);
    }
}
