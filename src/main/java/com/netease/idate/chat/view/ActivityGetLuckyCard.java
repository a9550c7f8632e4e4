/*
 * Shows a received lucky-pair card. start passes the id and a LuckyPairInfo and slides the screen
 * up. onCreate hands both to a LuckyPairCardFragment that it adds, on first creation only, to a
 * container built in code. An action bar and swipe gesture are set up around it.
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
import com.netease.service.protocol.meta.LuckyPairInfo;

/**
 * 接收名片
 */
public class ActivityGetLuckyCard extends ActivityEngagementBase {
    /**
     * Resource id given to the code-built container so the transaction can target it.
     */
    private final int containerId = R.id.activity_getcard;

    /**
     * Only an Activity context starts the screen, and only then is the push-up transition applied;
     * other contexts are ignored.
     */
    public static void start(Context context, long pid, LuckyPairInfo info) {
        if (context instanceof Activity) {
            Intent intent = new Intent(context, ActivityGetLuckyCard.class);
            intent.putExtra("Pid", pid);
            intent.putExtra("LuckyPairInfo", info);
            context.startActivity(intent);
            ((Activity) context).overridePendingTransition(R.anim.push_up_in, R.anim.fake_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

        Intent intent = getIntent();
        // A missing id gives -1.
        long pid = intent.getLongExtra("Pid", -1);
        // Null when the intent carries no "LuckyPairInfo"; it is passed on to the fragment as it
        // is.
        LuckyPairInfo pairInfo = (LuckyPairInfo) intent.getSerializableExtra("LuckyPairInfo");

        LinearLayout frameLayout = new LinearLayout(this);
        frameLayout.setId(containerId);
        frameLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);

        // 如果现在正使用一个fragment容器
        if (findViewById(containerId) != null) {
            // 但是，如果我们正从之前保存的状态来进行还原,我们不需要创建一个新的fragment对象。
            if (savedInstanceState == null) {
                // Runs only on first creation; on recreation the restored fragment stays in place.
                FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
                // 创建一个新的Fragment对象
                LuckyPairCardFragment cardFragment = LuckyPairCardFragment.newInstance(pid, pairInfo);
                // 将Fragment加入在应用程序的UI中
                ft.add(containerId, cardFragment);
                ft.commit();
            }
        }

        initSwipeGesture();
    }

}
