/*
 * Hosts a video-list screen. Three static launchers start this activity for a result, each with a
 * different set of intent extras. onCreate reads those extras back, with the same defaults when
 * absent, and hands them to a single VideoListFragment placed in a container built in code. The
 * result goes back to whichever caller started the activity, under the request code that caller
 * passed.
 */
package com.netease.idate.album.video.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

public class ActivityVideoList extends ActivityEngagementBase {

    /**
     * Launching through the fragment delivers the result to that fragment's onActivityResult
     * rather than the host activity's. Only the camera-item flag is set, so video type and circle
     * id fall back to -1 in onCreate.
     */
    public static void startHidingCamera(BaseFragment targetFragment, int requestCode, boolean hideCamera) {
        Intent intent = new Intent();
        intent.setClass(targetFragment.getActivity(), ActivityVideoList.class);
        intent.putExtra("EXTRA_HIDE_CAMERA_ITEM", hideCamera);
        targetFragment.startActivityForResult(intent, requestCode);
    }

    public static void startForVideoType(Activity from, int requestCode, int selectVideoType) {
        Intent intent = new Intent();
        intent.setClass(from, ActivityVideoList.class);
        intent.putExtra("select_video_type", selectVideoType);
        from.startActivityForResult(intent, requestCode);
    }

    public static void startForCircle(Activity from, int requestCode, int selectVideoType, long circleId) {
        Intent intent = new Intent();
        intent.setClass(from, ActivityVideoList.class);
        intent.putExtra("select_video_type", selectVideoType);
        intent.putExtra("circleId", circleId);
        from.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // This must come before super.onCreate and setContentView, because window features cannot
        // be requested once content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.activity_chat_video_list_container_id);
        setContentView(container);
        Intent intent = getIntent();
        boolean hideCamera = intent.getBooleanExtra("EXTRA_HIDE_CAMERA_ITEM", false);
        int videoType = intent.getIntExtra("select_video_type", -1);
        long circleId = intent.getLongExtra("circleId", -1);
        // Skipped when savedInstanceState is non-null because the fragment manager restores the
        // earlier fragment itself; replacing it again would stack a second VideoListFragment.
        if (findViewById(R.id.activity_chat_video_list_container_id) != null && savedInstanceState == null) {
            VideoListFragment fragment = VideoListFragment.newInstance(videoType, hideCamera, circleId);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_chat_video_list_container_id, fragment).commit();
        }
    }

}
