/*
 * Shows one user's private picture list by hosting a ChatPriPicListFragment in a FrameLayout built
 * in code. The user id travels as a String extra, and onCreate finishes and returns before
 * building any view when it is null or empty.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.ChatPriPicListFragment;

public class ActivityChatPriPicList extends BaseActivity {

    private String userId;

    public static void start(Context ctx, String userId) {
        Intent intent = new Intent(ctx, ActivityChatPriPicList.class);
        intent.putExtra("user_id", userId);
        // Starting from a non-activity context requires a new task, so the flag is added only in
        // that case.
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before the id check, so the action bar is hidden even on the early-finish path.
        getActionBar().hide();

        userId = getIntent().getStringExtra("user_id");
        if (TextUtils.isEmpty(userId)) {
            finish();
            return;
        }

        FrameLayout cView = new FrameLayout(this);
        cView.setId(R.id.activity_chat_pri_piclist_container_id);
        setContentView(cView);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.activity_chat_pri_piclist_container_id,
                ChatPriPicListFragment.newInstance(userId));
        transaction.commit();
    }

}
