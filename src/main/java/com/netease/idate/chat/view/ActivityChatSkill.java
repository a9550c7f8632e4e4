/*
 * Shows the skill chooser in an activity with an action bar and swipe gesture. onCreate builds a
 * full-size container in code and adds a ChatSkillChooseFragment only on first creation. After a
 * recreation the FragmentManager brings back the earlier fragment.
 */
package com.netease.idate.chat.view;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * 窗口——选择技能
 */
public class ActivityChatSkill extends ActivityEngagementBase {
    /**
     * Resource id given to the code-built container so fragment transactions can target it.
     */
    private final int containerId = R.id.activity_chatskill_container_id;
    /**
     * Set only when the fragment is created here; after a recreation it stays null.
     */
    private ChatSkillChooseFragment skillFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();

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
                skillFragment = ChatSkillChooseFragment.newInstance();
                // 将Fragment加入在应用程序的UI中
                ft.add(containerId, skillFragment);
                ft.commit();
            }
        }


        // Set up after the content view exists.
        initSwipeGesture();
    }

}
