/*
 * Launches a generic host activity that shows one fragment named by its class, passing the
 * fragment's arguments, container id and class name as intent extras. Callers use start or
 * startForResult, which also set a static window-mode flag that onCreate reads later. The flag is
 * not in the intent, so it reflects the most recent launch. onCreate either builds the fragment
 * fresh or reattaches a restored one found by its class-name tag.
 */
package com.netease.framework.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Window;
import android.widget.FrameLayout;

import com.netease.idate.common.ActivityEngagementBase;

public class ActivityFragmentBase extends ActivityEngagementBase {

    /**
     * Shared by every instance and read in onCreate. It must be set before the activity is
     * created, which both launch methods do just before starting it.
     */
    private static boolean fullScreen = false;

    public static void start(Context context, Bundle bundle, int containerId, String fragmentClassName, boolean fullScreen) {
        Intent intent = new Intent(context, ActivityFragmentBase.class);
        intent.putExtra("activity_bundle_key", bundle);
        intent.putExtra("activity_container_id_key", containerId);
        intent.putExtra("class_name", fragmentClassName);
        ActivityFragmentBase.fullScreen = fullScreen;
        context.startActivity(intent);
    }

    /**
     * The context must be an Activity because of the cast, and results come back with request code
     * 1.
     */
    public static void startForResult(Context context, Bundle bundle, int containerId, String fragmentClassName, boolean fullScreen) {
        Intent intent = new Intent(context, ActivityFragmentBase.class);
        intent.putExtra("activity_bundle_key", bundle);
        intent.putExtra("activity_container_id_key", containerId);
        intent.putExtra("class_name", fragmentClassName);
        ActivityFragmentBase.fullScreen = fullScreen;
        ((Activity)context).startActivityForResult(intent, 1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate because window features must be set before any content
        // view is added.
        if (!fullScreen) {
            requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        super.onCreate(savedInstanceState);
        if (fullScreen) {
            super.initActionBar();
        }
        Intent intent = getIntent();
        String fragmentClassName = intent.getStringExtra("class_name");
        int containerId = intent.getIntExtra("activity_container_id_key", 0);
        Bundle bundle = intent.getBundleExtra("activity_bundle_key");


        FragmentManager manager = getSupportFragmentManager();
        // The class name doubles as the fragment tag, so after a recreation the restored fragment
        // is found here and a second copy is not added.
        Fragment fragment = manager.findFragmentByTag(fragmentClassName);
        if (fragment == null) {
            FragmentTransaction transaction = manager.beginTransaction();
            Fragment newFragment = Fragment.instantiate(this, fragmentClassName, bundle);
            // A zero id adds the fragment with no view container. Any other id gets a new
            // FrameLayout with that id, which becomes the whole content view.
            if (containerId == 0) {
                transaction.add(newFragment, fragmentClassName);
            } else {
                FrameLayout containerView = new FrameLayout(this);
                containerView.setId(containerId);
                setContentView(containerView);
                transaction.add(containerId, newFragment, fragmentClassName);
            }
            transaction.commit();
        } else if (fragment.isDetached()) {
            // reuse fragment
            FragmentTransaction transaction = manager.beginTransaction();
            transaction.attach(fragment);
            transaction.commit();
        }
    }

    @Override
    protected void setupLayout() {
    }
}
