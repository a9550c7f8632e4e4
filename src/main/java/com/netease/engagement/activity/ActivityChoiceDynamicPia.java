/*
 * Hosts a PiaFragment in a FrameLayout built in code and gives it the page model, title and
 * subtitle. launch stores those values in static fields before starting the activity, and onCreate
 * reads them back. The values therefore live only in this process, and each launch replaces them
 * for any instance created later. A back press goes first to the last fragment in the manager when
 * it is a HostFragment. onPiaFinished closes the activity.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.model.DynamicPiaModel;
import com.netease.engagement.fragment.HostFragment;
import com.netease.engagement.fragment.PiaCallback;
import com.netease.engagement.fragment.PiaFragment;

import java.util.List;

/**
 * Activity Choice Dynamic Pia
 */
public class ActivityChoiceDynamicPia extends BaseActivity implements
        PiaCallback {

    /**
     * Tag under which the PiaFragment is put into the container.
     */
    private static String TAG = ActivityChoiceDynamicPia.class.getSimpleName();

    /**
     * Static hand-off from launch to onCreate; title and pageModel stay null until launch has run.
     */
    private static String title = null;
    private static String subtitle = "";
    private static DynamicPiaModel pageModel = null;

    /**
     * launch Activity
     *
     * @param context   {@link Context}
     * @param pageModel {@link DynamicPiaModel}
     * @param title     {@link String} title string
     * @param subtitle  {@link String} subtitle string
     */
    public static void launch(final Context context, DynamicPiaModel pageModel,
                              final String title, final String subtitle) {
        ActivityChoiceDynamicPia.title = title;
        if (!TextUtils.isEmpty(subtitle)) {
            // An empty subtitle resets to the empty default, like title and pageModel which are
            // always overwritten.
            ActivityChoiceDynamicPia.subtitle = subtitle;
        } else {
            ActivityChoiceDynamicPia.subtitle = "";
        }
        ActivityChoiceDynamicPia.pageModel = pageModel;
        // The intent carries no extras; every argument reaches onCreate through the static fields
        // set above.
        Intent i = new Intent(context, ActivityChoiceDynamicPia.class);
        context.startActivity(i);

        // The fade transition is applied only when the caller is an Activity, since
        // overridePendingTransition belongs to Activity.
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(
                    R.anim.video_image_fade_in, R.anim.video_image_fade_out);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The code-built layout gets a resource id so that the fragment transaction can target it.
        FrameLayout panel = new FrameLayout(this);
        final int containerId = R.id.activity_choice_pia_id;
        panel.setId(containerId);
        setContentView(panel);
        // replace, not add, so after recreation the restored fragment is swapped for a new
        // PiaFragment built from the current static values.
        getFragmentManagerCompat()
                .beginTransaction()
                .replace(containerId,
                        PiaFragment.newInstance(true, pageModel, title,
                                subtitle), TAG).commit();
    }

    /**
     * onBackPressed
     */
    @Override
    public void onBackPressed() {
        List<Fragment> fm = getFragmentManagerCompat().getFragments();
        boolean handled = false;
        if (fm != null && fm.size() > 0) {
            // Only the last fragment in the list is asked. If it returns true, the default back
            // handling is skipped.
            Fragment f = fm.get(fm.size() - 1);
            if (f instanceof HostFragment) {
                handled = ((HostFragment) f).handleBackPress();
            }
        }
        if (!handled) {
            super.onBackPressed();
        }
    }

    @Override
    public void onPiaFinished() {
        closeActivity();
    }
}
