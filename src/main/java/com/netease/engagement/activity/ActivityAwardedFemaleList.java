/*
 * Shows the list of awarded female users by hosting one AwardedFemaleListFragment in a shared
 * container layout. start puts an activity id and a selector flag into the intent. onCreate reads
 * them back, defaulting to -1 and false, and passes them to the fragment with -1 as the middle
 * argument.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.netease.date.R;
import com.netease.engagement.fragment.AwardedFemaleListFragment;

/**
 * 获奖女生列表
 */
public class ActivityAwardedFemaleList extends BaseActivity {
    /**
     * These keys are shared by start and onCreate, so both sides must use the same strings.
     */
    private static String activityIdKey = "key_activity_id";
    private static String selectorKey = "isSelector";
    public static void start(Context context, long activityId, boolean isSelector) {
        Intent intent = new Intent(context, ActivityAwardedFemaleList.class);
        intent.putExtra(activityIdKey, activityId);
        intent.putExtra(selectorKey, isSelector);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_container);
        super.setupWindow();
        applyTheme();
        long activityId = getIntent().getLongExtra(activityIdKey, -1);
        boolean isSelector = getIntent().getBooleanExtra(selectorKey, false);
        AwardedFemaleListFragment fragment = AwardedFemaleListFragment.newInstance(activityId, -1, isSelector);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_root, fragment).commit();
    }
}
