/*
 * Shows a PraiseListFragment for a praise id and a user uid read from the intent extras, inside a
 * full-size LinearLayout built in code.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.PraiseListFragment;

/**
 * <ul>
 * <li>点赞列表Activity
 */
public class ActivityPraiseList extends BaseActivity {
    /**
     * Id given to the code-built panel so that both findViewById and the fragment transaction can
     * find it.
     */
    private final int containerId = R.id.activity_praisers_container_id;
    private long praiseId;
    private long uid;

    public static void launch(Context context, long uid, long praiseId) {
        Intent intent = new Intent(context, ActivityPraiseList.class);
        intent.putExtra("extra_id", praiseId);
        intent.putExtra("extra_uid", uid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();
        // Expects the extras that launch puts in; a missing key gives -1 for that id.
        Bundle args = getIntent().getExtras();
        praiseId = args.getLong("extra_id", -1);
        uid = args.getLong("extra_uid", -1);

        LinearLayout panel = new LinearLayout(this);
        panel.setId(containerId);
        panel.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(panel);

        // Added only when savedInstanceState is null, since the fragment manager restores the
        // fragment after recreation.
        if (findViewById(containerId) != null && savedInstanceState == null) {
            getFragmentManagerCompat().beginTransaction()
                    .add(containerId, PraiseListFragment.newInstance(uid, praiseId)).commit();
        }

        applyStatusBar();
    }
}
