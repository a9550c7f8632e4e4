/*
 * Hosts an at-search fragment in a full-size container built in code, choosing the fragment from
 * the launch Intent. A circle in the Intent gives a circle-scoped AtSearchFragment, request code
 * 4139 gives an unscoped one, and anything else gives AtContactsFragment with the local-search
 * flag and group id. The static start methods fill these extras and launch the screen for a
 * result.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.circle.common.module.CircleInfo;
import com.netease.idate.circle.recommend.AtSearchFragment;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

public class ActivityAtSearch extends ActivityEngagementBase {

    /**
     * One resource id serves as both the container view's id and the fragment container target.
     */
    private final int typeKey = R.id.activity_at_search_type_key;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        LinearLayout layoutContent = new LinearLayout(this);
        layoutContent.setId(R.id.activity_at_search_type_key);
        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layoutContent.setLayoutParams(llp);
        setContentView(layoutContent);

        // Adds a fragment only on a fresh start; after recreation the fragment manager restores
        // the existing one, so no duplicate is added.
        if (findViewById(typeKey) != null && savedInstanceState == null) {
            Intent intent = getIntent();
            BaseFragment fragment = null;
            CircleInfo circleInfo = (CircleInfo) intent.getSerializableExtra("circle_info_key");
            if (circleInfo != null) {
                fragment = AtSearchFragment.newInstance(circleInfo, true);
            } else {
                // Only startFromFragment stores request_code, so launches through the activity
                // helpers read -1 here and get AtContactsFragment unless a circle was passed.
                int requestCode = intent.getIntExtra("request_code", -1);
                if (requestCode == 4139) {
                    fragment = AtSearchFragment.newInstance(null, false);
                } else {
                    fragment = AtContactsFragment.newInstance(intent.getBooleanExtra("local_search", false),
                            intent.getLongExtra("group_id", -1));
                }
            }
            getSupportFragmentManager().beginTransaction().replace(typeKey, fragment).commit();
        }

        initSwipeGesture();
    }

    public static void startFromFragment(BaseFragment fragment, boolean isLocal, long groupId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(fragment.getActivity(), ActivityAtSearch.class);
        intent.putExtra("local_search", isLocal);
        intent.putExtra("group_id", groupId);
        intent.putExtra("request_code", requestCode);
        // The result is delivered to the fragment's onActivityResult, not the host activity's.
        fragment.startActivityForResult(intent, requestCode);
    }

    public static void startFromActivity(Activity activity, boolean isLocal, long groupId, int requestCode) {
        // Passes no circle, so onCreate falls through to the request-code check.
        startWithCircle(activity, isLocal, groupId, requestCode, null);
    }

    public static void startWithCircle(Activity activity, boolean isLocal, long groupId, int requestCode, CircleInfo circleInfo) {
        Intent intent = new Intent();
        intent.setClass(activity, ActivityAtSearch.class);
        intent.putExtra("local_search", isLocal);
        intent.putExtra("group_id", groupId);
        // circleInfo may be null, and onCreate then picks the fragment from request_code, which
        // this path does not set.
        intent.putExtra("circle_info_key", circleInfo);
        activity.startActivityForResult(intent, requestCode);
    }

}
