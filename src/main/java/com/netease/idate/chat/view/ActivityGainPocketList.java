/*
 * Lists the pockets gained for one id. start passes the id in the intent, and onCreate places a
 * PocketListFragment for it into a full-size container built in code, on first creation only. An
 * action bar and swipe gesture are set up around it.
 */
package com.netease.idate.chat.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityGainPocketList extends ActivityEngagementBase {
    private final int containerId = R.id.activity_gain_pocket_list_id;

    /**
     * Does nothing unless the context is an Activity, so callers with other contexts get no screen
     * and no error.
     */
    public static void start(Context context, long pid) {
        if (context instanceof Activity) {
            Intent intent = new Intent((Activity) context, ActivityGainPocketList.class);
            intent.putExtra("Pid", pid);
            context.startActivity(intent);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        Intent intent = getIntent();
        // A missing extra gives -1, which is passed on to the fragment unchanged.
        long pid = intent.getLongExtra("Pid", -1);

        LinearLayout frameLayout = new LinearLayout(this);
        frameLayout.setId(containerId);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);

        // 如果现在正使用一个fragment容器
        if (findViewById(containerId) != null) {
            // 但是，如果我们正从之前保存的状态来进行还原,我们不需要创建一个新的fragment对象。
            if (savedInstanceState == null) {
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // 创建一个新的Fragment对象
                PocketListFragment pocketListFragment = PocketListFragment.newInstance(pid);
                // 将Fragment加入在应用程序的UI中
                ft.add(containerId, pocketListFragment);
                ft.commit();
            }
        }
        // Called after setContentView, once the container is in place.
        initSwipeGesture();
    }

}
