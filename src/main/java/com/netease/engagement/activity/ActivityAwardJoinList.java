/*
 * Shows the join list of an award in an AwardJoinListFragment. start packs the award id, whether
 * the award is the user's own, and a state value into the intent. onCreate unpacks them into the
 * fragment's factory.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.AwardJoinListFragment;

public class ActivityAwardJoinList extends BaseActivity {
    private final int layoutId = R.id.activity_award_joinlist_id;
    private AwardJoinListFragment fragment;

    public static void start(Context context, long details_id, boolean isMyselfAward, int state) {
        Intent intent = new Intent(context, ActivityAwardJoinList.class);
        intent.addFlags(65536);
        intent.putExtra("details_id", details_id);
        intent.putExtra("isMyselfAward", isMyselfAward);
        intent.putExtra("state", state);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.enableCustomActionBar();
        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_award_joinlist_id);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);
        Intent intent = getIntent();
        long award_id = intent.getLongExtra("details_id", 0);
        boolean isMyselfAward = intent.getBooleanExtra("isMyselfAward", false);
        // A missing state extra reads as 3, a missing id as 0, and a missing ownership flag as
        // false.
        int state = intent.getIntExtra("state", 3);
        // A new fragment is built on every create but added only on a fresh start. After
        // recreation this field refers to an instance that is never attached, while the restored
        // fragment keeps the container.
        fragment = AwardJoinListFragment.newInstance(award_id, isMyselfAward, state);
        if (findViewById(R.id.activity_award_joinlist_id) != null) {
            if (savedInstanceState == null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.add(R.id.activity_award_joinlist_id, fragment);
                transaction.commit();
            }
        }
        // Runs on fresh and recreated starts alike.
        onContentReady();
    }
}
