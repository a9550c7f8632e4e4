/*
 * Shows the first-run guide pages in a ViewPager and then hands off to the account entrance screen
 * for the sex type passed in "extra_sex_type". The pager adapter, the page change listener and the
 * click listener each receive this activity. navigateToEntrance is package-visible; it opens the
 * entrance and finishes the guide so the back key does not return here.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.netease.date.R;

public class ActivityGuide extends BaseActivity {

    View.OnClickListener pageClickListener = new GuideClickListener(this);

    int sexType = 0;
    int pageIndex = 0;

    public static void start(Context ctx, int type) {
        Intent intent = new Intent(ctx, ActivityGuide.class);
        intent.putExtra("extra_sex_type", type);
        if (!(ctx instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        ctx.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        // Without extras, sexType keeps its default of 0.
        if (bundle != null) {
            sexType = bundle.getInt("extra_sex_type");
        }
        // Called on each onCreate, including when the activity is recreated.
        GuideStatsHelper.onGuideShown();
        setContentView(R.layout.activity_guide_layout);
        ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setOffscreenPageLimit(1);
        pager.setAdapter(new GuidePagerAdapter(this));
        pager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }


    final void navigateToEntrance() {
        // Every sexType other than 0 maps to 1; for example, a value of 2 also opens the entrance
        // with 1.
        if (sexType == 0) {
            ActivityAccountEntrance.startWithSexType(this, 0);
        } else {
            ActivityAccountEntrance.startWithSexType(this, 1);
        }
        finish();
    }

}
