/*
 * Opens a rank from its id, name, sex and type, titles the action bar with the name, and hosts a
 * RankListFragment in a container made in code. start packs the four values as extras and onCreate
 * reads them back, with 0 as the default for the numbers. The fragment is created only on a fresh
 * start and is found again after recreation; in both cases it receives this activity through
 * setHost. getCurrentRankInfo and showRankDesc are public for callers that hold this activity.
 */
package com.netease.idate.rank.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.rank.model.meta.RankTabInfo;
import com.netease.service.helper.DensityUtils;

/**
 * A rank list page (a rank that has more than one list, or is opened from a link): the rank's
 * users, with its description on demand.
 */
public class ActivityMultiRankList extends ActivityEngagementBase {
    /**
     * The keys are private, so start is the way to fill them, and onCreate reads the same keys.
     */
    private static final String EXTRA_RANK_ID = "extra_rank_id";
    private static final String EXTRA_RANK_NAME = "extra_rank_name";
    private static final String EXTRA_SEX = "extra_sex";
    private static final String EXTRA_TYPE = "extra_type";

    private RankTabInfo currentRank;

    public static void start(Context context, int rankId, String name, int sex, int type) {
        Intent intent = new Intent(context, ActivityMultiRankList.class);
        intent.putExtra(EXTRA_RANK_ID, rankId);
        intent.putExtra(EXTRA_RANK_NAME, name);
        intent.putExtra(EXTRA_SEX, sex);
        intent.putExtra(EXTRA_TYPE, type);
        // Starting an activity from a context that is not an Activity, such as the application
        // context, needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        Intent intent = getIntent();
        // A missing id reads as 0 and a missing name as null, and that name becomes the action bar
        // title.
        currentRank = new RankTabInfo(intent.getIntExtra(EXTRA_RANK_ID, 0), intent.getStringExtra(EXTRA_RANK_NAME));
        setActionBarTitle(currentRank.getTitle());
        FrameLayout container = new FrameLayout(this);
        // The id lets the fragment manager attach the fragment to this container and find it again
        // after recreation.
        container.setId(R.id.activity_rank_list_container_id);
        setContentView(container);
        RankListFragment fragment;
        // After recreation the fragment manager restores the fragment itself, so adding one here
        // again would put a second list in the container.
        if (savedInstanceState == null) {
            fragment = RankListFragment.newInstance(currentRank.getId(), intent.getIntExtra(EXTRA_SEX, 0),
                    intent.getIntExtra(EXTRA_TYPE, 0));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.activity_rank_list_container_id, fragment).commit();
        } else {
            fragment = (RankListFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.activity_rank_list_container_id);
        }
        // Runs on both paths, so a restored fragment is also handed the new activity instance.
        fragment.setHost(this);
    }

    public RankTabInfo getCurrentRankInfo() {
        return currentRank;
    }

    /** Shows what the rank counts (its description from the server). */
    public void showRankDesc(String title, String desc) {
        // Builds the dialog with the given title and text and the confirm label, and shows it at
        // once.
        DensityUtils.createDialog(this, title, desc, null, getString(R.string.confirm), null).show();
    }
}
