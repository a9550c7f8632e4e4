/*
 * Hosts StickerManagerFragment in a plain FrameLayout and is opened for result from a fragment
 * with request code 4118. A new fragment is created only on a fresh launch; when
 * savedInstanceState is present the fragment manager restores the old one.
 */
package com.netease.idate.sticker.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;

public class ActivityStickerManager extends ActivityEngagementBase {

    public static void start(Fragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityStickerManager.class);
        // Calling startActivityForResult on the fragment rather than on its activity sends the
        // result back to that fragment's onActivityResult.
        fragment.startActivityForResult(intent, 4118);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 初始化 ActionBar
        initActionBar();
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.activity_sticker_manager_key);
        setContentView(container);
        if (findViewById(R.id.activity_sticker_manager_key) != null) {
            // 如果我们正被 从以前存储在savedInstance的状态保存
            // 那么需要丢掉，保持重叠的Fragments
            if (savedInstanceState != null) {
                return;
            }

            StickerManagerFragment firstFragment = StickerManagerFragment.newInstance();

            // 为该Activity 添加该Fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_sticker_manager_key, firstFragment).commit();
        }
    }

}
