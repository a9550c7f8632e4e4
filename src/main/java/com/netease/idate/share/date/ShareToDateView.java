/*
 * Callbacks the share presenter drives on its screen. The loaded list arrives through
 * onFriendListReady, and each share attempt ends in onShareSuccess or onShareError.
 */
package com.netease.idate.share.date;

import android.support.annotation.StringRes;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.idate.share.model.ShareEntity;
import com.netease.service.protocol.meta.SmallPortraitInfo;

public interface ShareToDateView extends BaseCallback {
    void onFriendListReady(ShareFriendList presenter);

    void onShareSuccess(SmallPortraitInfo info, ShareEntity entity);

    void onShareError(@StringRes int msgRes);
}
