/*
 * Runs a search screen that hosts GroupSearchFragment. It is configured from an extras bundle
 * holding a search id, a list of user ids, and the flags atSearch and atAwardSearch. Two starters
 * build that bundle; both act only from an Activity, start for a result with request code 0x1012,
 * and apply the push-up and fade-out transition. onCreate sets up the title bar and a white
 * window, builds the container in code, and adds the fragment only on a fresh start.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.GroupSearchFragment;
import com.netease.engagement.widget.TitleBar;

import java.util.ArrayList;

public class ActivityGroupSearch extends BaseActivity {

    private GroupSearchFragment searchFragment;
    private boolean atAwardSearch;

    /**
     * Also writes "extra_search_type" as 1, which onCreate does not read. It leaves out both
     * boolean flags, so they read as false there.
     */
    public static void startSearch(Context ctx, String searchId, ArrayList<Long> uidList) {
        Intent intent = new Intent(ctx, ActivityGroupSearch.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_id", searchId);
        bundle.putInt("extra_search_type", 1);
        bundle.putSerializable("extra_uid", uidList);
        intent.putExtras(bundle);
        // A non-Activity context gets nothing, since both the result and the transition need an
        // Activity.
        if (ctx instanceof Activity) {
            ((Activity) ctx).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
            ((Activity) ctx).startActivityForResult(intent, 0x1012);
        }
    }

    public static void startSearchAt(Context context, String searchId, ArrayList<Long> uidList,
                                     boolean atSearch, boolean atAwardSearch) {
        Intent intent = new Intent(context, ActivityGroupSearch.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_id", searchId);
        bundle.putBoolean("at_search_key", atSearch);
        bundle.putBoolean("at_award_search_key", atAwardSearch);
        bundle.putSerializable("extra_uid", uidList);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 0x1012);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();
        TitleBar title = getTitleBar();
        title.setOnLeftClickListener(
                new GroupSearchLeftClickListener(this));
        title.setTitle(R.string.search);
        title.setButtonVisibility(4);

        getWindow().setBackgroundDrawableResource(R.color.white);
        LinearLayout linear = new LinearLayout(this);
        linear.setId(R.id.activity_group_search);
        linear.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(linear);
        Bundle bundle = getIntent().getExtras();
        // An unchecked cast, which gives null if the caller passed a null list.
        ArrayList<Long> uidList = (ArrayList<Long>) bundle.getSerializable("extra_uid");
        // A flag missing from the bundle reads as false.
        boolean atSearch = bundle.getBoolean("at_search_key");
        atAwardSearch = bundle.getBoolean("at_award_search_key");

        // The fragment is built on every create but added only on a fresh start. After recreation
        // searchFragment holds an instance that was never attached, while the restored one is
        // shown.
        searchFragment = GroupSearchFragment.newInstance(bundle.getString("extra_search_id"), uidList, atSearch, atAwardSearch);
        if (findViewById(R.id.activity_group_search) != null && savedInstanceState == null) {
            FragmentTransaction fc3 = getSupportFragmentManager().beginTransaction();
            fc3.add(R.id.activity_group_search, searchFragment);
            fc3.commit();
        }
        finishContentSetup();
    }
}
