/*
 * Callbacks that the friends' dynamics presenter and its request callbacks use to push praise
 * results, item refreshes, toasts and list load outcomes to the screen.
 */
package com.netease.idate.circle.friendsdynamic.contract;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.PraiseResult;

public interface FriendsDynamicView extends BaseCallback {

    public void onPraiseSuccess(int action, PraiseResult result);

    public void onPraiseFailure(int errno, PraiseResult result);

    /**
     * 刷新动态列表中对应的item
     */
    public void refreshDynamicItem(long uid);

    public void showToast(String msg);

    void onLoadFinished(boolean hasMore);

    void onLoadFailed(boolean isNetError);
}
