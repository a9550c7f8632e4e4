/*
 * Opens a member search for a group as a result-returning screen with a slide-up transition. The
 * two start() overloads write different extras into one bundle. onCreate reads the member list and
 * the two boolean flags and passes them to GroupMemberSearchFragment, which it adds only on a
 * fresh start. Results come back to the launching activity under request code 4114.
 */
package com.netease.idate.group.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

import java.util.ArrayList;

public class ActivityGroupSearch extends ActivityEngagementBase {

    private GroupMemberSearchFragment searchFragment;
    private boolean awardSearch;

    /**
     * Writes no flag extras, so onCreate reads both isFromRoom and awardSearch as false.
     */
    public static void start(Context context, String groupId, ArrayList<Long> members) {
        Intent intent = new Intent(context, ActivityGroupSearch.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_id", groupId);
        bundle.putInt("extra_search_type", 1);
        bundle.putSerializable("extra_uid", members);
        intent.putExtras(bundle);
        // Launching happens only when the context is an Activity; any other context makes the call
        // do nothing, because the result and the transition both need an Activity.
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4114);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
    }

    /**
     * Sets the room and award flags explicitly but leaves out the search type extra.
     */
    public static void start(Context context, String groupId, ArrayList<Long> members,
                             boolean isFromRoom,
                             boolean isAwardSearch) {
        Intent intent = new Intent(context, ActivityGroupSearch.class);
        Bundle bundle = new Bundle();
        bundle.putString("extra_search_id", groupId);
        bundle.putBoolean("at_search_key", isFromRoom);
        bundle.putBoolean("at_award_search_key", isAwardSearch);
        bundle.putSerializable("extra_uid", members);
        intent.putExtras(bundle);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, 4114);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        getActionBarView().setTitle(R.string.search);
        // Sets the window background, which shows behind the fragment inside the full-screen
        // container.
        getWindow().setBackgroundDrawableResource(R.color.cbg2);
        LinearLayout container = new LinearLayout(this);
        container.setId(R.id.activity_group_search);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);

        Bundle bundle = getIntent().getExtras();
        // Unchecked cast: "extra_uid" must hold the ArrayList<Long> that start() put there; a
        // missing key gives null to the fragment.
        ArrayList<Long> members = (ArrayList<Long>) bundle.getSerializable(
                "extra_uid");
        boolean isFromRoom = bundle.getBoolean("at_search_key");
        awardSearch = bundle.getBoolean("at_award_search_key");
        // A fragment is built on every onCreate, but it is attached only in the branch below;
        // after recreation the manager's restored fragment is the one shown.
        searchFragment = GroupMemberSearchFragment.newInstance(
                bundle.getString("extra_search_id"),
                members, isFromRoom, awardSearch);
        if (findViewById(R.id.activity_group_search) != null && savedInstanceState == null) {
            android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.add(R.id.activity_group_search, searchFragment);
            ft.commit();
        }
        initSwipeGesture();
    }


}
