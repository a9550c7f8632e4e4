/*
 * Shows the lucky-pair card result in a LuckyPairCardResultFragments fragment, built either from a
 * full LuckyPairInfo or from a card id. Both launchers start the screen with a slide-up transition
 * when called from an Activity. onCreate chooses the fragment factory by whether the id extra is
 * present, and adds the fragment to a code-built container only on a fresh start.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.LuckyPairCardResultFragments;
import com.netease.service.protocol.meta.LuckyPairInfo;

public class ActivityLuckyPairCardResult extends BaseActivity {
    private final int containerId = R.id.activity_luckypairdcard_result;
    private BaseFragment resultFragment;

    public static void launchWithInfo(Context context, LuckyPairInfo info) {
        Intent intent = new Intent(context, ActivityLuckyPairCardResult.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("luckyPairCardInfo", info);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in,
                    R.anim.fake_fade_out);
        }
    }

    public static void launchWithId(Context context, long luckyPairCardId) {
        Intent intent = new Intent(context, ActivityLuckyPairCardResult.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("luckyPairCardId", luckyPairCardId);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in,
                    R.anim.fake_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initBase();
        Intent intent = getIntent();
        LuckyPairInfo info = null;
        // -1 means no id was passed. Example: launchWithId(ctx, 42) gives cardId 42 and info stays
        // null, while launchWithInfo leaves cardId at -1 and reads the info extra instead. An id
        // that really is -1 is treated the same as no id.
        long cardId = intent.getLongExtra("luckyPairCardId", -1L);
        if (cardId == -1L) {
            info = (LuckyPairInfo) intent
                    .getSerializableExtra("luckyPairCardInfo");
        }
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setId(containerId);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The content view must be set before findViewById below can find the container.
        setContentView(contentLayout);
        if (cardId == -1L) {
            resultFragment = LuckyPairCardResultFragments.newInstance(info);
        } else {
            resultFragment = LuckyPairCardResultFragments.newInstance(cardId);
        }
        // Added only on a fresh start; after recreation the fragment manager restores the fragment
        // that was already attached.
        if (findViewById(containerId) != null) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(containerId, resultFragment)
                        .commit();
            }
        }
        afterCreate();
    }
}
