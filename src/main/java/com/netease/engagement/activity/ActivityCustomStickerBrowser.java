/*
 * Shows a StickerBrowserFragment for one image path. The path is passed in the intent under
 * bundle_key_image_path and handed to the fragment in a FrameLayout built in code.
 */
package com.netease.engagement.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.StickerBrowserFragment;

/**
 * Activity Sticker Browser
 */
public class ActivityCustomStickerBrowser extends BaseActivity {

    private String imagePath;

    /**
     * launch Activity
     *
     * @param context   {@link Context}
     * @param imagePath {@link String} Image Path
     */
    public static void launch(Context context, String imagePath) {
        Intent i = new Intent(context, ActivityCustomStickerBrowser.class);
        i.putExtra("bundle_key_image_path", imagePath);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.setupActionBar();

        // The container layout is built in code and given a resource id so the fragment
        // transaction can place the fragment in it.
        FrameLayout panel = new FrameLayout(this);
        final int containerId = R.id.activity_custom_sticker_browser_key;
        panel.setId(containerId);
        setContentView(panel);

        // Null when the extra is absent; the fragment receives whatever value is read here.
        imagePath = this.getIntent().getStringExtra("bundle_key_image_path");

        getFragmentManagerCompat().beginTransaction().replace(containerId,
                StickerBrowserFragment.newInstance(imagePath)).commit();
    }

}
