/*
 * Hosts LocalImageFragment full screen in a FrameLayout that it builds in code. start launches
 * this screen for a result with the selected index and picture type as extras. The fragment is
 * added only on a fresh start, since after recreation the fragment manager restores it. Back
 * presses go to the fragment's handleBackPressed when this instance created it, and otherwise go
 * to the default behaviour.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.LocalImageFragment;

public class ActivityLocalImageBrowser extends BaseActivity {
    private static String TAG = ActivityLocalImageBrowser.class.getSimpleName();
    BaseFragment browserFragment;

    /**
     * Launches for a result, so the caller receives it in onActivityResult under requestCode.
     */
    public static void start(Activity context, int picType, int selectIndex, int requestCode) {
        Intent intent = new Intent(context, ActivityLocalImageBrowser.class);

        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        intent.putExtra("self_page_selectindex", selectIndex);
        intent.putExtra("local_pic_type", picType);

        context.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActionBar().hide();
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_localimage_browser_container_id);

        setContentView(frameLayout);
        if (findViewById(R.id.activity_localimage_browser_container_id) != null) {
            // After recreation the restored fragment is already attached, so adding another would
            // stack a second copy; browserFragment stays null in that case.
            if (savedInstanceState != null) {
                return;
            }

            browserFragment = new LocalImageFragment();
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            ft.replace(R.id.activity_localimage_browser_container_id, browserFragment, TAG);
            ft.commit();
        }
    }

    @Override
    public void onBackPressed() {
        // When browserFragment is null, as after a restore, the default back handling runs
        // instead.
        if (browserFragment != null) {
            browserFragment.handleBackPressed();
        } else {
            super.onBackPressed();
        }
    }
}
