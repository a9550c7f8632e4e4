/*
 * Full-screen cover shown with no open animation. start launches it only for a non-empty image
 * url. onCreate loads that image through ImageLoader into coverView and records the time in
 * AppSettings, and a tap on the cover closes it. The ad image is chosen from the cover state
 * setting, and finish clears pending handler work and fades the screen out.
 */
package com.netease.idate.home.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.netease.common.log.FileLog;
import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.loadimage.ImageLoader;
import com.netease.service.config.AppSettings;

public class ActivityCover extends ActivityEngagementBase {
    ImageView coverView;
    private ImageView adView;
    private View bottomView;

    Handler handler;

    /**
     * Created with the activity and passed to ImageLoader as the load target; like
     * CoverImageCallback, it holds this activity.
     */
    CoverImageTarget glideTarget = new CoverImageTarget(this);

    public static void start(Activity activity, String imageUrl) {
        if (!TextUtils.isEmpty(imageUrl)) {
            Intent intent = new Intent(activity, ActivityCover.class);
            intent.putExtra("extra_image_url", imageUrl);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because a window feature has to be
        // requested before content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);
        bottomView = findViewById(R.id.bottom);
        coverView = (ImageView) findViewById(R.id.cover_image);
        adView = (ImageView) findViewById(R.id.mAdCover);
        coverView.setOnClickListener(this);
        String url = null;
        // Reading the extra is wrapped so any failure is logged and treated like a missing url.
        try {
            url = getIntent().getStringExtra("extra_image_url");
        } catch (Exception e) {
            FileLog.logException(e);
        }
        if (TextUtils.isEmpty(url)) {
            // Without a url the screen closes, but showAd below still runs.
            finish();
        } else {
            // Created only on this path, which is why finish checks it for null.
            handler = new Handler();

            ImageLoader.loadInternal(coverView, url,
                    ImageLoader.newOptions().setTarget(glideTarget).build(), new CoverImageCallback(this));
            // Records the time when loading starts, not when the image appears.
            AppSettings.setLastCoverTime(this, System.currentTimeMillis());
        }
            showAd();

    }

    private void showAd() {
        // Cover state 0 selects one drawable, and any other value selects the other.
        if (AppSettings.getCoverState() == 0) {
            adView.setImageResource(R.drawable.ad);
        } else {
            adView.setImageResource(R.drawable.f_ad);
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (handler != null) {
            // A null token removes every pending callback and message on this handler, so no
            // delayed task runs after closing.
            handler.removeCallbacksAndMessages(null);
        }
        // Uses no enter animation for the screen behind and fades this one out.
        overridePendingTransition(0, R.anim.alpha_1_to_0_500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.cover_image) {
            finish();
        }
    }
}
