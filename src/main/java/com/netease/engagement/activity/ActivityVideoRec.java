/*
 * Hosts a video-recording fragment in a container built in code and passes it the caller's time
 * limit. It is launched for a result from a fragment, adds the fragment only on a fresh start, and
 * sends the back key to that fragment.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.VideoRecFragment;

public class ActivityVideoRec extends BaseActivity {
    
    private VideoRecFragment videoFragment;
    
    /**
     * Starting from the fragment, not its activity, sends the result to that fragment's
     * onActivityResult with the given request code.
     */
    public static void start(BaseFragment fragment, int requestCode){
        Intent intent = new Intent(fragment.getActivity(), ActivityVideoRec.class);
        fragment.startActivityForResult(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getSupportActionBar().hide();
        FrameLayout flContainer = new FrameLayout(this);
        flContainer.setId(R.id.activity_chat_video_rec_container_id);
        setContentView(flContainer);
        Intent intent = getIntent();
        // On a restore the early return skips creating the fragment, so videoFragment stays null
        // and the back key falls through to the superclass.
        if (findViewById(R.id.activity_chat_video_rec_container_id) != null) {
            if (savedInstanceState != null) {
                return;
            }
            videoFragment = VideoRecFragment.newInstance();
            // A launch without extra_time_limit passes a limit of 0.
            videoFragment.setTimeLimit(intent != null ? intent.getIntExtra("extra_time_limit", 0) : 0);
            FragmentTransaction f = getSupportFragmentManager().beginTransaction();
            f.replace(R.id.activity_chat_video_rec_container_id, videoFragment);
            f.commit();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here (true), so the fragment alone decides what happens; other keys, or
        // a null fragment, go to the superclass.
        if(keyCode == KeyEvent.KEYCODE_BACK && videoFragment != null){
            videoFragment.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
