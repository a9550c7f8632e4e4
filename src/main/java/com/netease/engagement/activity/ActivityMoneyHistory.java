/*
 * Shows cash history in a swipeable pager that is linked to a row of radio tabs.
 * HistoryPagerAdapter supplies the pages. The page-change and tab-check listeners receive this
 * activity and can reach viewPager and tabGroup through their package-visible fields.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.netease.date.R;
import com.netease.engagement.view.SlideMarginOffViewPager;
import com.netease.engagement.widget.TitleBar;

public class ActivityMoneyHistory extends BaseActivity {
    public static void launch(Context context) {
        context.startActivity(new Intent(context, ActivityMoneyHistory.class));
    }

    SlideMarginOffViewPager viewPager;
    RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initBase();
        setContentView(R.layout.activity_activity_money_history);
        initActionBar();
        initViews();
    }

    public void initActionBar() {
        TitleBar actionBar = getTitleBar();
        actionBar.setLeftIcon(0);
        actionBar.setLeftClickListener(new HistoryActionListener(this));
        actionBar.setTitle(R.string.account_money_cash_history);
        actionBar.setRightVisibility(View.INVISIBLE);
    }

    private void initViews() {
        viewPager = (SlideMarginOffViewPager) findViewById(R.id.history_viewpager);
        // Keeps up to three pages on each side of the current page loaded, instead of the default
        // single page.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setAdapter(new HistoryPagerAdapter(this,
                getSupportFragmentManager()));
        viewPager.setCurrentItem(0, true);
        viewPager.setOnPageChangeListener(new HistoryPageChangeListener(this));
        tabGroup = (RadioGroup) findViewById(R.id.history_tab);
        // The starting state pairs page 0 with the "all" tab; the listener is attached after this
        // check, so the initial check does not trigger it.
        tabGroup.check(R.id.history_tab_all);
        tabGroup.setOnCheckedChangeListener(new HistoryTabCheckListener(this));
    }
}
