package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.a.ao;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.VideoRecFragment;

public class ActivityVideoRec extends BaseActivity {
    
    private VideoRecFragment videoFragment;
    
    public static void start(BaseFragment fragment, int requestCode){
        Intent intent = new Intent(fragment.i(), ActivityVideoRec.class);
        fragment.a(intent, requestCode);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h().b();
        FrameLayout flContainer = new FrameLayout(this);
        flContainer.setId(R.id.activity_chat_video_rec_container_id);
        setContentView(flContainer);
        Intent intent = getIntent();
        // On restore the early return leaves videoFragment null, so onKeyDown then hands the back
        // key to the default handling.
        if (findViewById(R.id.activity_chat_video_rec_container_id) != null) {
            if (savedInstanceState != null) {
                return;
            }
            videoFragment = VideoRecFragment.newInstance();
            // A null intent or a missing extra_time_limit gives a time limit of 0.
            videoFragment.setTimeLimit(intent != null ? intent.getIntExtra("extra_time_limit", 0) : 0);
            ao f = f().a();
            f.b(R.id.activity_chat_video_rec_container_id, videoFragment);
            f.b();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so super never sees it while the fragment exists.
        if(keyCode == KeyEvent.KEYCODE_BACK && videoFragment != null){
            videoFragment.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
