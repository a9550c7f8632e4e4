/*
 * Hosts an AtSearchFragment for a local search or a search within a group. The two start overloads
 * launch it for a result from a fragment or from an activity and put the same two extras in the
 * intent. On a fresh start, onCreate passes those extras into the fragment.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.AtSearchFragment;
import com.netease.engagement.fragment.BaseFragment;

public class ActivityAtSearch extends BaseActivity {
    private final int typeKey = R.id.activity_at_search_type_key;
    private AtSearchFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.enableCustomActionBar();

        LinearLayout layout = new LinearLayout(this);
        layout.setId(R.id.activity_at_search_type_key);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);
        layout.setLayoutParams(layoutParams);
        setContentView(layout);

        if (findViewById(R.id.activity_at_search_type_key) != null) {
            // A restored fragment is already in the container, so a new one is built only when
            // there is no saved state. On recreation the fragment field therefore stays null.
            if (savedInstanceState == null) {
                Intent intent = getIntent();
                boolean isLocal = intent.getBooleanExtra("local_search", false);
                // -1 is the group id when the intent carries none. Both start overloads always set
                // it, so the default matters only for other launchers.
                long groupId = intent.getLongExtra("group_id", -1);
                fragment = AtSearchFragment.newInstance(isLocal, groupId);
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_at_search_type_key, fragment).commit();
            }
        }

        // Called on both fresh and recreated starts, after the content view is set.
        onContentReady();
    }

    public static void start(BaseFragment baseFragment, boolean isLocal, long groupId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(baseFragment.getActivity(), ActivityAtSearch.class);
        intent.putExtra("local_search", isLocal);
        intent.putExtra("group_id", groupId);
        // The result arrives in that fragment's onActivityResult under the caller's requestCode.
        baseFragment.startActivityForResult(intent, requestCode);
    }

    public static void start(Activity act, boolean isLocal, long groupId, int requestCode) {
        Intent intent = new Intent();
        intent.setClass(act, ActivityAtSearch.class);
        intent.putExtra("local_search", isLocal);
        intent.putExtra("group_id", groupId);
        act.startActivityForResult(intent, requestCode);
    }
}
