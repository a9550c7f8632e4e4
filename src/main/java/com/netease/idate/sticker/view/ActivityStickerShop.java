/*
 * Hosts StickerShopFragment in a plain FrameLayout, following the same pattern as the other
 * sticker activities: a fresh launch adds a new fragment, while recreation relies on the fragment
 * manager restoring the previous one.
 */
package com.netease.idate.sticker.view;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.idate.common.ActivityEngagementBase;
import com.netease.idate.common.BaseFragment;

public class ActivityStickerShop extends ActivityEngagementBase {

    public static void start(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityStickerShop.class);
        // Request code 4116 is started through the fragment, so that fragment's onActivityResult
        // receives the result.
        fragment.startActivityForResult(intent, 4116);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initActionBar();
        FrameLayout container = new FrameLayout(this);
        // This id must match the one used in the replace call below.
        container.setId(R.id.activity_sticker_shop_key);
        setContentView(container);
        if (findViewById(R.id.activity_sticker_shop_key) != null) {
            // 如果我们正被 从以前存储在savedInstance的状态保存
            // 那么需要丢掉，保持重叠的Fragments
            if (savedInstanceState != null) {
                return;
            }

            StickerShopFragment firstFragment = StickerShopFragment.newInstance();

            // 为该Activity 添加该Fragment
            getSupportFragmentManager().beginTransaction().replace(R.id.activity_sticker_shop_key, firstFragment).commit();
        }
    }
}
