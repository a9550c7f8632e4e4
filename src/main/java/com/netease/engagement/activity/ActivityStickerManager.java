/*
 * Hosts the sticker manager screen. start() launches it for a result with request code 4118 from a
 * support fragment. onCreate sets a FrameLayout with a fixed id as the content view and adds a
 * StickerManagerFragment to it. The fragment is only added when there is no saved state, since a
 * restored activity already gets its fragment back.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.StickerManagerFragment;

/**
 * 表情贴图管理页
 */
public class ActivityStickerManager extends BaseActivity {

    public static void start(android.support.v4.app.Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityStickerManager.class);
        fragment.startActivityForResult(intent, 4118);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_sticker_manager_key);
        setContentView(frameLayout);

        // The check passes right after setContentView because the container carries this id.
        if (findViewById(R.id.activity_sticker_manager_key) != null) {
            if (savedInstanceState == null) {
                StickerManagerFragment fragment = StickerManagerFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_sticker_manager_key, fragment).commit();
            }
        }
    }
}
