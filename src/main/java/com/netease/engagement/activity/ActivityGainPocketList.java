/*
 * Shows PocketListFragment for the user id passed as "Pid". The fragment sits inside a full-size
 * LinearLayout built in code and given a fixed id, so the fragment transaction can find the
 * container. The fragment is added only on a fresh start; after recreation the fragment manager
 * restores the old one.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.PocketListFragment;

public class ActivityGainPocketList extends BaseActivity {

    private final int containerId = R.id.activity_gain_pocket_list_id;

    /**
     * Does nothing when context is not an Activity, so a caller holding only an application
     * context gets no screen.
     */
    public static void startPocketList(Context context,long uid) {
        if (context instanceof Activity) {
            Intent intent = new Intent((Activity) context, ActivityGainPocketList.class);
            intent.putExtra("Pid",uid);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();

        // A missing extra gives -1, which is passed to the fragment unchanged.
        long uid = getIntent().getLongExtra("Pid",-1);

        // The layout is built in code, so setId is what lets findViewById and the transaction
        // below locate this view.
        LinearLayout container = new LinearLayout(this);
        container.setId(containerId);
        container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(container);
        if(findViewById(containerId) != null && savedInstanceState == null){
            PocketListFragment listFrag = PocketListFragment.newInstance(uid);
            getSupportFragmentManager().beginTransaction().add(containerId,listFrag).commit();
        }
        finishContentSetup();
    }
}
