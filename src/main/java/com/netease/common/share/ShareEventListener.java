package com.netease.common.share;

import com.netease.date.R;
import com.netease.util.MessageUtil;

/**
 * The outcome of a share that WeiboShareHelper sent through ShareManager: the waiting dialog goes
 * and a toast tells how the share went.
 */
class ShareEventListener extends ShareEventDispatcher {
    final WeiboShareHelper helper;

    ShareEventListener(WeiboShareHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onSuccess(int state, ShareItem item) {
        MessageUtil.dismissLoading();
        if (helper.activity != null)
            helper.showToast(helper.activity.getString(R.string.weibo_share_success));
    }

    @Override
    public void onError(int state, ShareItem item) {
        MessageUtil.dismissLoading();
        if (helper.activity != null)
            helper.showToast(item != null && item.getDescription() != null ? item.getDescription()
                    : helper.activity.getString(R.string.weibo_share_error));
    }

    @Override
    public void onCancel(int state, ShareItem item) {
        MessageUtil.dismissLoading();
    }
}
