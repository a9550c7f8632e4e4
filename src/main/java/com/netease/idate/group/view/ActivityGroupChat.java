/*
 * Hosts the group chat screen. start() puts a group id in the intent, and onCreate reads it
 * (default -1) and places a GroupChatFragment for that id in a full-screen container. The id is
 * also kept in instance state. Back presses and activity results go through the fragment: both
 * back paths ask interceptBackPress first, and results that reach the activity are passed on to
 * it.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityGroupChat extends ActivityEngagementBase {

    private long groupId;
    private final int containerId = R.id.activity_groupchat_container_id;

    private GroupChatFragment groupFragment;

    public static void start(Activity activity, long groupId) {
        Intent intent = new Intent(activity, ActivityGroupChat.class);
        if (!(activity instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id_key", groupId);
        activity.startActivity(intent);
    }

    /**
     * Opens the chat with -1, the same value onCreate falls back to when no id extra is present.
     */
    public static void start(Activity activity) {
        start(activity, -1L);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        Intent intent = getIntent();
        groupId = intent.getLongExtra("group_id_key", -1);

        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        groupFragment = GroupChatFragment.newInstance(groupId);
        // replace, not add, is used on every onCreate, so after recreation the restored fragment
        // is swapped for a fresh one built from the intent's id.
        getSupportFragmentManager().beginTransaction().replace(containerId, groupFragment).commit();
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, so the restored id only affects later reads of the
        // field, not the fragment already built.
        groupId = savedInstanceState.getLong("group_id_key");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("group_id_key", groupId);
    }

    @Override
    public void goBack() {
        // The fragment gets the first chance to consume the back action; the base behaviour runs
        // only when it declines.
        if(!groupFragment.interceptBackPress()) {
            super.goBack();
        }
    }

    @Override
    public void onBackPressed() {
        // When the fragment declines, the activity finishes directly instead of going through
        // super.onBackPressed.
        if(!groupFragment.interceptBackPress()) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for requests started through the activity, such as the AlbumExplorer pick with
        // code 4096 in AddMemberMenuListener, arrive here and are passed on so the fragment can
        // handle them.
        if(groupFragment!=null) {
            groupFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
