package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import android.support.v4.app.FragmentTransaction;
import com.netease.date.R;
import com.netease.engagement.fragment.InviteFragment;

public class ActivityInvite extends BaseActivity {

    private InviteFragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityInvite.class);
        // An existing instance lower in the stack is reused, and the activities above it are
        // cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        LinearLayout container = new LinearLayout(this);
        // The id lets the fragment transaction below target this container.
        container.setId(R.id.activity_invite_container_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.MATCH_PARENT);
        container.setLayoutParams(layoutParams);
        this.setContentView(container);

        // When restored from a previous state the fragment is already there
        if (findViewById(R.id.activity_invite_container_id) != null && savedInstanceState == null) {

            // Create a new Fragment to be placed in the activity layout
            fragment = new InviteFragment();

            // Add the fragment to the container
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.add(R.id.activity_invite_container_id, fragment);
            transaction.commit();
        } else {
            fragment = (InviteFragment) getSupportFragmentManager().findFragmentById(R.id.activity_invite_container_id);
        }
        onViewsReady();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only when the fragment, created or restored, exposes a result
        // handler.
        if(fragment != null && fragment.getResultHandler() != null){
            fragment.getResultHandler().authorizeCallBack(requestCode, resultCode, data);
        }
    }
}
