/*
 * Hosts GroupChatFragment for a group id. The fragment is built and swapped in on every create,
 * including recreation, and is kept in chatFragment. Both back paths, the title bar's
 * onNavigateBack and the hardware back key, ask that fragment first through handleBackPressed and
 * leave only when it returns false. The group id is also written to and read from instance state.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.GroupChatFragment;

public class ActivityGroupChat extends BaseActivity {

    private final int containerId = R.id.activity_groupchat_container_id;
    private GroupChatFragment chatFragment;
    private long groupId;

    public static void startWithGroup(Activity context, long groupId) {
        Intent intent = new Intent(context, ActivityGroupChat.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("group_id_key", groupId);
        context.startActivity(intent);
    }

    /**
     * Opens the chat with group id -1.
     */
    public static void start(Activity context){
        startWithGroup(context,-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();

        groupId = getIntent().getLongExtra("group_id_key", -1);
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

        setContentView(container);

        // replace, not add, is used so the new fragment swaps out any copy the fragment manager
        // restored, and chatFragment then points at the fragment on screen. It is built from the
        // intent's id, because onRestoreInstanceState runs only after onCreate.
        chatFragment = GroupChatFragment.newInstance(groupId);
        getSupportFragmentManager().beginTransaction().replace(containerId, chatFragment).commit();
        finishContentSetup();

    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so this only updates the field for the next save; the fragment
        // already received its id.
        groupId = savedInstanceState.getLong("group_id_key");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putLong("group_id_key", groupId);
    }

    @Override
    protected void onNavigateBack() {
        if (!chatFragment.handleBackPressed()) {
            super.onNavigateBack();
        }
    }

    @Override
    public void onBackPressed(){
        // When the fragment does not consume the back key, finish is called directly instead of
        // super.onBackPressed.
        if(!chatFragment.handleBackPressed()){
            finish();
        }
    }
}
