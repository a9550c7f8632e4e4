/*
 * Shows a tabbed pager of female-task pages. Two listener objects that take the activity keep the
 * radio-button tabs and the pages in step. The tab index to open comes from the intent.
 */
package com.netease.idate.setting.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.netease.date.R;
import com.netease.engagement.view.SlideMarginOffViewPager;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityFemaleTask extends ActivityEngagementBase {

    public static void start(Activity a, int tab) {
        Intent i = new Intent(a, ActivityFemaleTask.class);
        if (! (a instanceof Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        // The tab index is read back in onCreate, with 0 as the default.
        i.putExtra("FemaleTask_Tab_Key", tab);
        a.startActivity(i);
    }

    private int initialTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        initialTab = getIntent().getIntExtra("FemaleTask_Tab_Key", 0);

        getActionBarView().setTitle(R.string.femaletask_title);
        setContentView(R.layout.activity_femaletask);
        initViews();
    }

    SlideMarginOffViewPager viewPager;
    RadioGroup tabGroup;

    private void initViews() {
        viewPager = ((SlideMarginOffViewPager) findViewById(R.id.femaletask_viewpager));
        // Keeps up to two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        FemaleTaskPagerAdapter adapter = new FemaleTaskPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setSlideMargin(0, true);
        viewPager.addOnPageChangeListener(new FemaleTaskPageChangeListener(this));
        tabGroup = ((RadioGroup) findViewById(R.id.femaletask_tab));
        // The first tab is checked before the listener is attached, so this check does not reach
        // FemaleTaskTabListener.
        tabGroup.check(R.id.femaletask_tab_badge);
        tabGroup.setOnCheckedChangeListener(new FemaleTaskTabListener(this));
        // Runs after both listeners are attached, so a nonzero initialTab is reported to the page
        // change listener.
        viewPager.setCurrentItem(initialTab);
    }
}
