/*
 * Shows the money history as a swipeable pager with radio-button tabs. A page listener and a tab
 * listener, each taking the activity, link the two, and the "all" tab is checked on open.
 */
package com.netease.idate.setting.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RadioGroup;

import com.netease.date.R;
import com.netease.engagement.view.SlideMarginOffViewPager;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityMoneyHistory extends ActivityEngagementBase {

    public static void start(Context c){
        Intent intent = new Intent(c,ActivityMoneyHistory.class);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        super.initActionBar();
        setContentView(R.layout.activity_activity_money_history);

        setHistoryTitle();
        initViews();
    }
    public void setHistoryTitle(){
        getActionBarView().setTitle(R.string.account_money_cash_history);
    }

    SlideMarginOffViewPager viewPager;
    RadioGroup tabGroup;
    private void initViews(){
        viewPager = ((SlideMarginOffViewPager) findViewById(R.id.history_viewpager));
        // Keeps up to three pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(3);
        MoneyHistoryPagerAdapter adapter = new MoneyHistoryPagerAdapter(this,getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.setSlideMargin(0,true);
        // setOnPageChangeListener replaces any single listener set before, unlike
        // addOnPageChangeListener.
        viewPager.setOnPageChangeListener(new MoneyHistoryPageListener(this));
        tabGroup = ((RadioGroup) findViewById(R.id.history_tab));
        // The tab is checked before the listener is set, so this initial check is not reported to
        // MoneyHistoryTabListener.
        tabGroup.check(R.id.history_tab_all);
        tabGroup.setOnCheckedChangeListener(new MoneyHistoryTabListener(this));
    }
}
