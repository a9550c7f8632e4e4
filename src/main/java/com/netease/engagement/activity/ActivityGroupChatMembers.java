/*
 * Shows GroupChatMembersFragment for a group and its owner. The screen is started for a result
 * with request code 0x1015, so the caller can react when it closes. Both ids come from the intent,
 * defaulting to -1, and a new fragment replaces any restored one on every create. The ids are also
 * saved to and restored from instance state.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.GroupChatMembersFragment;

public class ActivityGroupChatMembers extends BaseActivity {


    private final int containerId = R.id.activity_groupchat_members_container_id;
    private GroupChatMembersFragment membersFragment;
    private long ownerId;
    private long groupId;

    public static void startWithOwner(Activity ctx, long gid, long ownerId) {
        Intent intent = new Intent(ctx, ActivityGroupChatMembers.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id_key", gid);
        intent.putExtra("owner_id_key", ownerId);
        // The caller's onActivityResult receives request code 0x1015 when this screen closes.
        ctx.startActivityForResult(intent, 0x1015);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();
        Intent intent = getIntent();
        groupId = intent.getLongExtra("group_id_key", -1);
        ownerId = intent.getLongExtra("owner_id_key", -1);
        LinearLayout linearLayout = new LinearLayout(this);
        linearLayout.setId(containerId);
        linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(linearLayout);
        // Built from the intent's ids on each create, including recreation; replace swaps out the
        // fragment that the fragment manager restored.
        membersFragment = GroupChatMembersFragment.newInstance(groupId, ownerId);
        getSupportFragmentManager().beginTransaction().replace(containerId, membersFragment).commit();
        finishContentSetup();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so the restored ids only refresh the fields for the next save and
        // do not reach the fragment created above.
        groupId = savedInstanceState.getLong("group_id_key");
        ownerId = savedInstanceState.getLong("owner_id_key");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same keys as the intent extras, so both can be read back the same way.
        outState.putLong("group_id_key", groupId);
        outState.putLong("owner_id_key", ownerId);
    }
}
