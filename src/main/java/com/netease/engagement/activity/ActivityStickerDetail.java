/*
 * Hosts the sticker detail screen inside an activity. start() puts the sticker id, download status
 * and download URL into an Intent and launches this activity for a result with request code 4119.
 * onCreate builds a bare FrameLayout container, reads the extras back and places a
 * StickerDetailFragment in it. The fragment is only created on first launch, because after
 * recreation the fragment manager restores the existing one.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.StickerDetailFragment;

/**
 * 表情贴图详情页
 */
public class ActivityStickerDetail extends BaseActivity {

    /**
     * The result is delivered to the calling fragment's onActivityResult under 4119. The three
     * extra keys must match the keys read in onCreate.
     */
    public static void start(android.support.v4.app.Fragment fragment, String stickerId, int status,  String url) {
        Intent intent = new Intent(fragment.getActivity(), ActivityStickerDetail.class);
        intent.putExtra("stickerId", stickerId);
        intent.putExtra("downloadStatus", status);
        intent.putExtra("downloadUrl", url);
        fragment.startActivityForResult(intent, 4119);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initTitleBar();

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_sticker_detail_key);
        setContentView(frameLayout);

        if (findViewById(R.id.activity_sticker_detail_key) != null) {
            if (savedInstanceState == null) {
                Intent passedIntent = getIntent();
                // If the downloadStatus extra is absent, the fragment receives 0.
                StickerDetailFragment fragment = StickerDetailFragment.newInstance(passedIntent.getStringExtra("stickerId"),
                        passedIntent.getIntExtra("downloadStatus", 0),
                        passedIntent.getStringExtra("downloadUrl"));
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_sticker_detail_key, fragment).commit();
            }
        }
    }
}
