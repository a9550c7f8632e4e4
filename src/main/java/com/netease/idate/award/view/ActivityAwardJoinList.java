/*
 * Hosts an AwardJoinListFragment in a container built in code. The fragment receives the award id,
 * whether the award is the user's own, and a state value, all read from intent extras. The
 * fragment is added only on first creation; on restore the framework re-attaches the earlier one.
 */
package com.netease.idate.award.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityAwardJoinList extends ActivityEngagementBase {

    private final int containerId = R.id.activity_award_joinlist_id;

    private AwardJoinListFragment fragment;

    /**
     * state is written as an int extra and read back with getIntExtra, so the two types must stay
     * the same.
     */
    public static void start(Context context, long id, boolean myselfAward, int state) {
        Intent intent = new Intent(context, ActivityAwardJoinList.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("details_id", id);
        intent.putExtra("isMyselfAward", myselfAward);
        intent.putExtra("state", state);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();
        // 设置contentView
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);

        Intent intent = getIntent();
        long id = intent.getLongExtra("details_id", 0);
        boolean isMyselfAward = intent.getBooleanExtra("isMyselfAward", false);
        // A missing state extra falls back to 3; start always writes it, so the default matters
        // only for intents that lack the key.
        int state = intent.getIntExtra("state", 3);
        fragment = AwardJoinListFragment.newInstance(id, isMyselfAward, state);
        // findViewById succeeds because the container was set as the content view just above.
        if (findViewById(containerId) != null && savedInstanceState == null) {// 防止activites重启的时候重复添加fragments
            getSupportFragmentManager().beginTransaction().add(containerId, fragment).commit();
        }
        initSwipeGesture();
    }
}
