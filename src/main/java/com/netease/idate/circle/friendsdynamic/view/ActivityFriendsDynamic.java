/*
 * Hosts the friends' dynamics fragment in a full-screen LinearLayout and owns the presenter that
 * the fragment obtains through createPresenter. start launches the activity with the
 * isUpdateLastVisitTime extra set to true. onCreate copies that extra into a field, and
 * createPresenter passes the field to the presenter's setHasMore.
 */
package com.netease.idate.circle.friendsdynamic.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.circle.friendsdynamic.contract.FriendsDynamicView;
import com.netease.idate.circle.friendsdynamic.presenter.FriendsDynamicPresenterImpl;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityFriendsDynamic extends ActivityEngagementBase {

    private FriendsDynamicPresenterImpl presenter;
    private FriendsDynamicFragment fragment;
    private boolean updateLastVisitTime;

    public static void start(Context context) {
        Intent intent = new Intent(context, ActivityFriendsDynamic.class);
        intent.putExtra("isUpdateLastVisitTime", true);

        context.startActivity(intent);
    }

    public FriendsDynamicPresenterImpl createPresenter(FriendsDynamicView view) {
        // Builds the presenter once; later calls return it with the first view it was given and
        // only refresh the hasMore flag.
        if (presenter == null) {
            presenter = new FriendsDynamicPresenterImpl(view);
        }

        presenter.setHasMore(updateLastVisitTime);

        return presenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (getIntent() != null) {
            // Read before super.onCreate and before the fragment is added, so createPresenter, called
            // from the fragment's onAttach (also for a restored fragment), sees it.
            updateLastVisitTime = getIntent().getBooleanExtra("isUpdateLastVisitTime", false);
        }

        super.onCreate(savedInstanceState);

        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_friends_dynamic);
        layout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(layout);

        initActionBar();

        // Adds the fragment only on a fresh start; after a restore the FragmentManager re-adds the
        // saved fragment, and the fragment field stays null.
        if (savedInstanceState == null && findViewById(R.id.activity_friends_dynamic) != null) {
            FragmentTransaction fragmentManager = getSupportFragmentManager().beginTransaction();

            fragment = FriendsDynamicFragment.newInstance();
            fragmentManager.add(R.id.activity_friends_dynamic, fragment);
            // commitAllowingStateLoss lets the commit go through even if the activity state has
            // already been saved.
            fragmentManager.commitAllowingStateLoss();
        }
    }

}
