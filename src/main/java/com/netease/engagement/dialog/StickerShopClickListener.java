package com.netease.engagement.dialog;

import android.view.View;
import com.netease.idate.sticker.view.ActivityStickerShop;

/**
 * The shop button of the emoticon picker: opens the sticker shop.
 */
class StickerShopClickListener implements View.OnClickListener {
    final SessionBottomViewHelper helper;

    StickerShopClickListener(SessionBottomViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        ActivityStickerShop.start(helper.host);
    }
}
