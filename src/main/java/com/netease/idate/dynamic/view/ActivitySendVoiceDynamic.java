/*
 * Hosts the voice recording screen. It builds a full-size LinearLayout root in code, gives it a
 * fixed id and adds a SendVoiceDynamicFragment into it, passing the text and circle id from the
 * intent. The static starters carry those two extras; ActivitySendDynamic and its left button
 * reopen this screen through startWithText.
 */
package com.netease.idate.dynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * 录制语音播放界面
 */
public class ActivitySendVoiceDynamic extends ActivityEngagementBase {
    private final int layoutId = R.id.activity_send_voice_dynamic;
    private android.support.v4.app.Fragment fragment;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivitySendVoiceDynamic.class);
        context.startActivity(intent);
    }

    public static void startWithText(Context context, String text, long circleId) {
        Intent intent = new Intent(context, ActivitySendVoiceDynamic.class);
        intent.putExtra("text_string", text);
        intent.putExtra("circleId", circleId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Title removal must be requested before the content view is set, so it comes first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setId(layoutId);
        LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        root.setLayoutParams(param);
        setContentView(root);
        if (findViewById(layoutId) != null) {
            // On recreation the fragment manager restores the earlier fragment into the same id,
            // so a new one is added only on a fresh start.
            if (savedInstanceState == null) {
                long circleId = getIntent().getLongExtra("circleId", 0);
                // A missing text extra becomes an empty string; circleId defaults to 0.
                String text = getIntent() != null && getIntent().getStringExtra("text_string") != null ?
                        getIntent().getStringExtra("text_string") : "";
                android.support.v4.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                fragment = SendVoiceDynamicFragment.newInstance(layoutId, 0, text, circleId);
                transaction.add(layoutId, fragment);
                // commitAllowingStateLoss does not throw if state was already saved; the change is
                // simply lost on restore.
                transaction.commitAllowingStateLoss();
            }
        }
    }
}
