/*
 * Shows a full-screen cover image with no title and no swipe, and closes on a tap. start launches
 * it only for a non-empty image URL and with no transition animation. onCreate finishes at once if
 * the URL is missing. Otherwise it stores a CoverImageTag holding the activity, image view and URL
 * as the view's tag, and records the current time through AccountUtil. finish clears pending
 * handler work and fades the screen out.
 */
package com.netease.engagement.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.netease.date.R;
import com.netease.service.preference.AccountUtil;

public class ActivityCover extends BaseActivity {

    ImageView coverImage;
    View bottomView;

    Handler handler;

    public static void start(Activity activity, String url) {
        if (!TextUtils.isEmpty(url)) {
            Intent intent = new Intent(activity, ActivityCover.class);
            intent.putExtra("extra_image_url", url);
            activity.startActivity(intent);
            activity.overridePendingTransition(0, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both are set before super.onCreate, because window features must be requested before
        // content is added.
        setSwipeEnable(false);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cover);

        bottomView = findViewById(R.id.bottom);
        coverImage = (ImageView) findViewById(R.id.cover_image);
        // The activity is the click listener, and onClick finishes on a tap of the cover image.
        coverImage.setOnClickListener(this);

        String url = null;
        // If reading the extra throws, url stays null and the activity takes the finish path
        // below.
        try {
            url = getIntent().getStringExtra("extra_image_url");
        } catch (Exception e) {
        }

        if (TextUtils.isEmpty(url)) {
            finish();
        } else {
            // The handler exists only on this branch, so finish must check it for null.
            handler = new Handler();
            coverImage.setTag(new CoverImageTag(this, coverImage, url));
            AccountUtil.saveCoverShowTime(this, System.currentTimeMillis());
        }
    }

    @Override
    public void finish() {
        super.finish();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        // Entry in start uses no animation (0, 0); on exit, only the outgoing screen fades, using
        // alpha_1_to_0_500.
        overridePendingTransition(0, R.anim.alpha_1_to_0_500);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cover_image:
                finish();
                break;
        }
    }
}
