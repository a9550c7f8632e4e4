/*
 * Shows a titled screen with a swipeable pager and a radio-button tab row. The pager opens on the
 * page index passed in the intent extra "FemaleTask_Tab_Key". launchTab stores that index and
 * onCreate reads it back, using 0 when it is absent. onCreate then sets up the title bar and
 * layout, and initViews wires the pager and tabs through listener objects that receive this
 * activity before jumping to the requested page.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.netease.date.R;
import com.netease.engagement.view.SlideMarginOffViewPager;

public class ActivityFemaleTask extends BaseActivity {

    RadioGroup tabGroup;
    SlideMarginOffViewPager viewPager;
    private int tabIndex;

    /**
     * Opens the first page, index 0.
     */
    public static void launch(Activity context) {
        launchTab(context, 0);
    }

    public static void launchTab(Activity context, int tabIndex) {
        Intent intent = new Intent(context, ActivityFemaleTask.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        intent.putExtra("FemaleTask_Tab_Key", tabIndex);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupCustomTitleBar();
        tabIndex = (getIntent()).getIntExtra("FemaleTask_Tab_Key", 0);
        getTitleBar().setTitle(R.string.femaletask_title);
        getTitleBar().setOnLeftClickListener(
                new FemaleTaskLeftClickListener(this));
        getTitleBar().refresh();
        setContentView(R.layout.activity_femaletask);
        initViews();
    }

    private void initViews() {
        viewPager = (SlideMarginOffViewPager) findViewById(R.id.femaletask_viewpager);
        // Keeps up to two pages on each side of the current one alive, so switching between nearby
        // tabs does not rebuild them.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FemaleTaskPagerAdapter(this, f()));
        viewPager.setSlideMargin(0, true);
        viewPager.setOnPageChangeListener(new FemaleTaskPageChangeListener(this));

        tabGroup = (RadioGroup) findViewById(R.id.femaletask_tab);
        // The badge tab is checked before the tab listener is attached, so that first check is not
        // reported to FemaleTaskTabChangeListener. setCurrentItem runs last, after both listeners
        // are set, so a move away from page 0 reaches the page change listener.
        tabGroup.check(R.id.femaletask_tab_badge);
        tabGroup.setOnCheckedChangeListener(new FemaleTaskTabChangeListener(this));
        viewPager.setCurrentItem(tabIndex);
    }
}
