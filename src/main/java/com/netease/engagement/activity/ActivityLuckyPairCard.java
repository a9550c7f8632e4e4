/*
 * Hosts a LuckyPairCardFragment for either a private target user or a group, depending on the
 * launch method used. Both launchers pass the lucky id and the return flag, and when started from
 * an Activity they replace the transition with a slide-up animation. onCreate builds a full-size
 * container in code, registers protocolListener with ProtocolManager until onDestroy, and adds the
 * fragment only on a fresh start. Back presses go through finishWithConfirm, which asks for
 * confirmation when the fragment reports changes.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.LuckyPairCardFragment;
import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GroupInfo;
import com.netease.service.util.DialogHelper;

public class ActivityLuckyPairCard extends BaseActivity {
    /**
     * Id given to the container built in code; the fragment manager uses it to add the card
     * fragment and to find it again later.
     */
    private final int containerId = R.id.activity_two_kind_id;
    LuckyPairCardFragment cardFragment;
    int cardState;
    private long luckyId;

    public static void launchPrivate(Context context, long userId,
            long luckyId, boolean isCardReturn) {
        Intent intent = new Intent(context, ActivityLuckyPairCard.class);
        // NO_ANIMATION suppresses the system transition, so the animation set by
        // overridePendingTransition is the one that shows.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("receiver", userId);
        intent.putExtra("isPrivate", true);
        intent.putExtra("lucky_id", luckyId);
        intent.putExtra("is_return", isCardReturn);
        context.startActivity(intent);
        // overridePendingTransition must follow startActivity directly to affect this launch, and
        // only an Activity can call it.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.push_up_in,
                    R.anim.fake_fade_out);
        }
    }

    public static void launchGroup(Context context, GroupInfo group,
            long luckyId, boolean isCardReturn) {
        Intent intent = new Intent(context, ActivityLuckyPairCard.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // group must not be null; its id and the whole object travel as extras, and onCreate reads
        // the object back with getSerializableExtra.
        intent.putExtra("groupId", group.id);
        intent.putExtra("isPrivate", false);
        intent.putExtra("lucky_info", group);
        intent.putExtra("lucky_id", luckyId);
        intent.putExtra("is_return", isCardReturn);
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
        LinearLayout contentLayout = new LinearLayout(this);
        contentLayout.setId(containerId);
        contentLayout.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(contentLayout);

        ProtocolManager.getInstance().addCallback(protocolListener);
        Intent intent = getIntent();
        // Missing extras fall back to 0, false or null: a private launch has groupId 0 and no
        // group info, and a group launch has receiver 0.
        long targetId = intent.getLongExtra("groupId", 0L);
        long receiver = intent.getLongExtra("receiver", 0L);
        luckyId = intent.getLongExtra("lucky_id", 0L);
        boolean isCardReturn = intent.getBooleanExtra("is_return", false);
        cardFragment = LuckyPairCardFragment.newInstance(targetId,
                receiver,
                intent.getBooleanExtra("isPrivate", false),
                (GroupInfo) intent.getSerializableExtra("lucky_info"),
                isCardReturn, luckyId);
        // After recreation the manager restores the earlier fragment, so cardFragment is pointed
        // at that instance instead of adding a second one.
        if (findViewById(containerId) != null) {
            if (savedInstanceState == null) {
                getSupportFragmentManager().beginTransaction()
                        .add(containerId, cardFragment)
                        .commit();
            } else {
                cardFragment = (LuckyPairCardFragment) getSupportFragmentManager()
                        .findFragmentById(containerId);
            }
        }
    }

    @Override
    public void onBackPressed() {
        finishWithConfirm();
    }

    public void finishWithConfirm() {
        // Without changes, or without a fragment, the screen closes at once with no dialog.
        if (cardFragment != null && cardFragment.hasChanges) {
            String confirmTitle = getString(R.string.luckypaircard_finish);
            ExitConfirmListener3 listener = new ExitConfirmListener3(this);
            String confirmNagtiveBtn = getString(R.string.cancel);
            String confirmPossitiveBtn = getString(R.string.confirm);
            DialogHelper.createConfirmDialog(this, null, confirmTitle,
                    confirmNagtiveBtn, confirmPossitiveBtn, listener, true)
                    .show();
        } else {
            finish();
        }
    }

    private ProtocolCallback protocolListener = new LuckyPairProtocolListener(this);

    @Override
    public void onDestroy() {
        super.onDestroy();
        ProtocolManager.getInstance().removeCallback(protocolListener);
    }
}
