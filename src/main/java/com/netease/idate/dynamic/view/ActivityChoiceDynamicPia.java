/*
 * Full-screen host activity for ChoicePiaFragment. start() stores the data source, dynamic id and
 * extra in static fields before launching, and onCreate reads them back to build the fragment.
 * Those values are therefore shared by all instances, and the most recent start() call decides
 * what any later onCreate uses. Back presses go to the topmost fragment first, and the fragment's
 * dismiss request closes the activity.
 */
package com.netease.idate.dynamic.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.chat.PiaInfoListener;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

import java.util.List;

public class ActivityChoiceDynamicPia extends ActivityEngagementBase implements FragmentCallback {

    private static String dynamicId;
    private static String TAG = ActivityChoiceDynamicPia.class.getSimpleName();
    /**
     * The listener is handed over through this static field because the launching Intent carries
     * no extras.
     */
    private static PiaInfoListener choiceDataSource;
    private static String extra = "";

    public static void start(Context context, PiaInfoListener dataSource, String dynamicId, String extra) {
        ActivityChoiceDynamicPia.dynamicId = dynamicId;
        // An empty extra resets the value left by an earlier call.
        if (!TextUtils.isEmpty(extra)) {
            ActivityChoiceDynamicPia.extra = extra;
        } else {
            ActivityChoiceDynamicPia.extra = "";
        }
        ActivityChoiceDynamicPia.choiceDataSource = dataSource;
        Intent intent = new Intent(context, ActivityChoiceDynamicPia.class);
        context.startActivity(intent);
        // The fade transition is applied only when an Activity did the launch; other contexts get
        // the default animation.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(R.anim.video_image_fade_in, R.anim.video_image_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The container is built in code with a fixed id so the fragment transaction can target
        // it; 0xFF000000 is opaque black in ARGB.
        FrameLayout layout = new FrameLayout(this);
        layout.setId(R.id.activity_choice_pia_id);
        layout.setBackgroundColor(0xFF000000);
        setContentView(layout);

        // This runs on recreation too, so a recreated activity replaces any restored fragment with
        // a new one built from the current static fields; commitAllowingStateLoss avoids an
        // exception if state has already been saved.
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_choice_pia_id,
                ChoicePiaFragment.newFromChoiceInstance(true, choiceDataSource, dynamicId, extra), TAG).commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // the topmost fragment may consume the back press first
        boolean isIntercepted = false;
        List<android.support.v4.app.Fragment> fragments = getSupportFragmentManager().getFragments();
        // The list is checked for null and empty before its last entry is taken as the topmost
        // fragment.
        if (fragments != null && fragments.size() > 0) {
            android.support.v4.app.Fragment fragment = fragments.get(fragments.size() - 1);
            // Only a BaseFragment can intercept; any other fragment type falls through to the
            // default back handling.
            if (fragment instanceof BaseFragment) {
                isIntercepted = ((BaseFragment) fragment).interceptBackPress();
            }
        }

        if (!isIntercepted) {
            super.onBackPressed();
        }
    }

    @Override
    public void onDismissRequest() {
        // Called by the fragment through FragmentCallback to close this screen via goBack().
        goBack();
    }
}
