/*
 * Hosts the contact picker for chat @mentions. Both starters put the profile type under "type" and
 * start for a result, and the result arrives as RESULT_OK with the chosen person under
 * "at_persoon_key". onCreate passes the type to the fragment, which defaults to 0 if the extra is
 * missing.
 */
package com.netease.idate.search.at;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * 聊天界面  @搜索联系人
 */

public class AtSearchActivity extends ActivityEngagementBase {


    public static void startForResult(Activity activity, int requestCode, int typeProfile) {
        Intent intent = new Intent(activity, AtSearchActivity.class);
        intent.putExtra("type", typeProfile);
        activity.startActivityForResult(intent, requestCode);
    }

    public static void startForResult(Fragment fragment, int requestCode, int typeProfile) {
        Intent intent = new Intent(fragment.getContext(), AtSearchActivity.class);
        intent.putExtra("type", typeProfile);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_search);
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing one, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            int typeProfile = getIntent().getIntExtra("type", 0);
            getSupportFragmentManager().beginTransaction().add(R.id.activity_at_search,AtSearchFragment.newInstance(typeProfile)).commit();
        }
    }

}
