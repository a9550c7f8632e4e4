/*
 * Hosts one of three fire screens, chosen by the integer extra "fire_type" that the three static
 * starters set: 1 shows FireMessageFragment, 2 shows FireReplyFragment and 3 shows
 * FireTimedFragment with a start time. onCreate builds a bare FrameLayout container with no title
 * bar and adds the chosen fragment only on a fresh start. It then marks the window secure, which
 * blocks screenshots and display on non-secure screens. For types 1 and 2 the back key is
 * swallowed and a toast is shown instead.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.netease.date.R;
import com.netease.engagement.fragment.FireMessageFragment;
import com.netease.engagement.fragment.FireReplyFragment;
import com.netease.engagement.fragment.FireTimedFragment;
import com.netease.service.protocol.meta.MessageInfo;

public class ActivityFire extends BaseFireActivity {

    private int fireType;
    private MessageInfo messageInfo;
    private long fireStartTime;

    /**
     * From an Activity, types 1 and 2 start with request code 555 so the caller gets a result.
     * From any other Context a new-task flag is needed because there is no activity task to join,
     * and no result can come back.
     */
    public static void startFireType1(Context context, MessageInfo messageInfo) {
        Intent intent = new Intent(context, ActivityFire.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("message_info", messageInfo);
        intent.putExtra("fire_type", 1);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 555);
        } else {
            context.startActivity(intent);
        }

    }

    public static void startFireType2(Context context, MessageInfo messageInfo) {
        Intent intent = new Intent(context, ActivityFire.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("message_info", messageInfo);
        intent.putExtra("fire_type", 2);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 555);
        } else {
            context.startActivity(intent);
        }
    }

    /**
     * Unlike the other two starters, this one always uses startActivity, so no result returns even
     * to an Activity. startTime reaches FireTimedFragment through "fire_start_time".
     */
    public static void startFireTimed(Context context, MessageInfo messageInfo, long startTime) {
        Intent intent = new Intent(context, ActivityFire.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("message_info", messageInfo);
        intent.putExtra("fire_type", 3);
        intent.putExtra("fire_start_time", startTime);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both calls come before super.onCreate, because window features must be requested before
        // any content is added.
        setTitleBarEnabled(false);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        messageInfo = (MessageInfo) getIntent().getSerializableExtra("message_info");
        // A missing extra gives 0, which matches none of the branches below and leaves the
        // container empty.
        fireType = getIntent().getIntExtra("fire_type", 0);
        fireStartTime = getIntent().getLongExtra("fire_start_time", 0);

        FrameLayout fl = new FrameLayout(this);
        fl.setId(R.id.activity_fire_container_id);
        setContentView(fl);
        // On recreation savedInstanceState is non-null and the fragment manager restores the
        // previous fragment, so creating one here would add a second copy.
        if (findViewById(R.id.activity_fire_container_id) != null && savedInstanceState == null) {
            if (fireType == 1) {
                FireMessageFragment ff1 = FireMessageFragment.newInstance(messageInfo);
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_fire_container_id, ff1).commit();
            } else if (fireType == 2) {
                FireReplyFragment fff2 = FireReplyFragment.newInstance(messageInfo);
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_fire_container_id, fff2).commit();
            } else if (fireType == 3) {
                FireTimedFragment ff3 = FireTimedFragment.newInstance(messageInfo, fireStartTime);
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_fire_container_id, ff3).commit();
            }
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For types 1 and 2 the back key returns true without calling super, so the activity stays
        // open. Type 3, and every other key, goes to the default handling.
        boolean ret = true;
        if (keyCode == KeyEvent.KEYCODE_BACK && (fireType == 1 || fireType == 2)) {
            Toast.makeText(this, R.string.fire_first, Toast.LENGTH_SHORT).show();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

}
