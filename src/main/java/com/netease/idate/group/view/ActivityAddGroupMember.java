/*
 * Opens a member-picking screen on behalf of a fragment. start() packs the already-chosen uids and
 * a member limit into the intent and launches it for a result. onCreate builds a full-screen
 * container and, on a fresh start only, adds a SelectPeopleFragment built from those extras. The
 * result therefore returns to the calling fragment under request code 4112.
 */
package com.netease.idate.group.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

public class ActivityAddGroupMember extends ActivityEngagementBase {

    private final int containerId = R.id.activity_add_group_member_id;

    public static void start(BaseFragment baseFragment, long[] uids, int memberCount) {
        Intent intent = new Intent(baseFragment.getActivity(), ActivityAddGroupMember.class);
        // Both extras are written only when uids is non-null, so a null list also leaves
        // limitcount absent and onCreate then reads -1.
        if(uids!=null) {
            intent.putExtra("user_list_id", uids);
            intent.putExtra("limitcount", memberCount);
        }
        // Starting from the fragment, not its activity, routes the result back to that fragment's
        // onActivityResult.
        baseFragment.startActivityForResult(intent, 4112);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        long[] checkedUids = getIntent().getLongArrayExtra("user_list_id");
        int nCount = getIntent().getIntExtra("limitcount", -1);
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        // The savedInstanceState check keeps a second fragment from being added on recreation,
        // when the fragment manager has already restored the first.
        if (findViewById(containerId) != null && savedInstanceState == null) {
            SelectPeopleFragment playMyOwnCrossPkInitFragment = SelectPeopleFragment.newInstance(checkedUids, nCount);
            getSupportFragmentManager().beginTransaction()
                    .add(containerId, playMyOwnCrossPkInitFragment)
                    .commit();
        }
    }

}
