/*
 * Hosts the sticker shop screen. start() launches it for a result with request code 4116 from a
 * BaseFragment. onCreate builds a FrameLayout container with a fixed id and commits a
 * StickerShopFragment into it. It only does so on first creation, so that a recreated activity
 * does not stack a second fragment over the restored one.
 */
package com.netease.engagement.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.FrameLayout;

import com.netease.date.R;
import com.netease.engagement.fragment.BaseFragment;
import com.netease.engagement.fragment.StickerShopFragment;

/**
 * 表情贴图商店页
 */
public class ActivityStickerShop extends BaseActivity {

    public static void start(BaseFragment fragment) {
        Intent intent = new Intent(fragment.getActivity(), ActivityStickerShop.class);
        fragment.startActivityForResult(intent, 4116);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.initTitleBar();

        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setId(R.id.activity_sticker_shop_key);
        setContentView(frameLayout);

        // The container was just set as the content view with this id, so the lookup finds it.
        if (findViewById(R.id.activity_sticker_shop_key) != null) {
            if (savedInstanceState == null) {
                StickerShopFragment fragment = StickerShopFragment.newInstance();
                getSupportFragmentManager().beginTransaction().replace(R.id.activity_sticker_shop_key, fragment).commit();
            }
        }
    }
}
