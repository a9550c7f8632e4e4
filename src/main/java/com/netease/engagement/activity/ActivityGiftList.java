/*
 * Shows GiftListFragment for a UserInfo passed as a parcelable extra, converting it to a JSON
 * string before handing it to the fragment. The container is a full-size LinearLayout built in
 * code with a fixed id. The fragment is added only on a fresh start, so after recreation the
 * restored fragment is kept.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.GiftListFragment;
import com.netease.service.protocol.meta.UserInfo;

public class ActivityGiftList extends BaseActivity {

    private final int containerId = R.id.activity_giftlist_container_id;

    /**
     * The new-task flag is added only when ctx is not an Activity, because there is then no task
     * to join.
     */
    public static void startWithUser(Context ctx, UserInfo userInfo) {
        Intent intent = new Intent(ctx, ActivityGiftList.class);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("user_info", userInfo);
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h().b();

        // Null if the extra is missing, and it goes to UserInfo.toJsonString without a check.
        UserInfo user = getIntent().getParcelableExtra("user_info");

        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // Skipped when state is restored, so the fragment manager's copy is not doubled.
        if (findViewById(containerId) != null && savedInstanceState == null) {
            GiftListFragment giftListFragment = GiftListFragment.newInstance(UserInfo.toJsonString(user), false);
            getSupportFragmentManager().beginTransaction().add(containerId, giftListFragment).commit();
        }
        finishContentSetup();
    }
}
