/*
 * Hosts a ChatSkillFragment in a full-size LinearLayout created in code. The fragment is added
 * only on first creation, so a recreated activity keeps the restored fragment instead of stacking
 * a second one.
 */
package com.netease.engagement.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.widget.LinearLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.ChatSkillFragment;

public class ActivityChatSkill extends BaseActivity {

    private final int containerId = R.id.activity_chatskill_container_id;
    /**
     * Assigned only when the fragment is created here; it stays null after a recreation.
     */
    private ChatSkillFragment skillFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupWindow();
        LinearLayout cView = new LinearLayout(this);
        cView.setId(containerId);
        cView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(cView);
        if ((findViewById(containerId) != null)
                && savedInstanceState == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            skillFragment = ChatSkillFragment.newInstance();
            transaction.add(containerId, skillFragment);
            transaction.commit();
        }

        applyTheme();
    }
}
