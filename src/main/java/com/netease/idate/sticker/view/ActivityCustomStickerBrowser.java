/*
 * Shows a full-screen preview of one custom sticker image whose file path arrives as an intent
 * extra. start stores the path under the key bundle_key_image_path, and onCreate reads it back
 * under the same key and hosts a StickerPreviewFragment built from it inside a plain FrameLayout.
 */
package com.netease.idate.sticker.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

/**
 * 自定义表情预览页
 */
public class ActivityCustomStickerBrowser extends ActivityEngagementBase {

    public static void start(Context context, String imagePath) {
        Intent intent = new Intent(context, ActivityCustomStickerBrowser.class);
        intent.putExtra("bundle_key_image_path",imagePath);
        context.startActivity(intent);
    }

    private String imagePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        FrameLayout container = new FrameLayout(this);
        // The container needs this id because the fragment transaction below places the fragment
        // by id.
        container.setId(R.id.activity_custom_sticker_browser_key);
        setContentView(container);

        imagePath = getIntent().getStringExtra("bundle_key_image_path");
        getSupportFragmentManager().beginTransaction().replace(R.id.activity_custom_sticker_browser_key, StickerPreviewFragment.newInstance(imagePath)).commit();
    }
}
