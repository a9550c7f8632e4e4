/*
 * Callback that receives the gift the user picked in the popup.
 */
package com.netease.engagement.widget.richtext;

import com.netease.service.protocol.meta.AwardGiftInfo;

/**
 * 选择礼物后的回调接口
 *
 */
public interface GiftSelectListener {
    void onGiftSelected(AwardGiftInfo gift);
}
