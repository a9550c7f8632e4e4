/*
 * Hosts AudioRecordFragment in a bare FrameLayout under the engagement action bar, whose title
 * gets a fold icon.
 */
package com.netease.idate.setting.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityAudioRecorder extends ActivityEngagementBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initActionBar();
        getActionBarView().setFoldTitleIcon();

        FrameLayout frame = new FrameLayout(this);
        // The frame needs this id before the transaction below can place the fragment into it.
        frame.setId(R.id.activity_audiorec_container_id);
        setContentView(frame);

        // Only on first creation; after recreation the restored fragment keeps its recording state.
        if (savedInstanceState == null) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            ft.replace(R.id.activity_audiorec_container_id, AudioRecordFragment.newInstance());
            ft.commit();
        }

    }
}
