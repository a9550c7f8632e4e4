/*
 * Hosts a VideoRecordFragment in a container built in code, passes it the time limit from the
 * intent, and hands the Back key to the fragment instead of letting the activity close directly.
 */
package com.netease.idate.album.video.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

public class ActivityVideoRec extends ActivityEngagementBase {

    private VideoRecordFragment fragment;

    public static void start(BaseFragment fragment, int requestCode) {
        Intent intent = new Intent(fragment.getActivity(), ActivityVideoRec.class);
        fragment.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getTitleBar().hide();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.activity_chat_video_rec_container_id);
        setContentView(container);
        Intent intent = getIntent();

        // Runs only on first creation. After a restore, the fragment field stays null, so
        // onKeyDown falls back to the default Back handling.
        if (findViewById(R.id.activity_chat_video_rec_container_id) != null && savedInstanceState == null) {
            fragment = VideoRecordFragment.newInstance();
            // A missing extra_time_limit gives 0 as the maximum time.
            fragment.setMaxTime(intent != null ? intent.getIntExtra("extra_time_limit", 0) : 0);
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_chat_video_rec_container_id, fragment).commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes Back, so the activity's default finish does not run; the
        // fragment decides what happens next.
        if (keyCode == KeyEvent.KEYCODE_BACK && fragment != null) {
            fragment.handleBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
