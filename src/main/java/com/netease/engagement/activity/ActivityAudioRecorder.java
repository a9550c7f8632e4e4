/*
 * Shows the audio recorder screen by placing an AudioRecorderFragment in a FrameLayout created in
 * code.
 */
package com.netease.engagement.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.AudioRecorderFragment;

public class ActivityAudioRecorder extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        h().b();

        // The id set here is the one the transaction below targets, since the fragment is placed
        // by container id.
        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.activity_audiorec_container_id);
        setContentView(layout);

        // Like the other screens here, this runs only when there is no saved state.
        if (savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The container is new and empty at this point, so replace leaves exactly one recorder
            // fragment in it.
            transaction.replace(R.id.activity_audiorec_container_id, AudioRecorderFragment.newInstance());
            transaction.commit();
        }
    }
}
