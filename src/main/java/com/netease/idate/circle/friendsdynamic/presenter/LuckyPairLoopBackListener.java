/*
 * Listens for ProtocolManager loop-back results on the presenter's behalf; for type 42 carrying a
 * LuckyPairInfo, it updates the matching items in the presenter's list.
 */
package com.netease.idate.circle.friendsdynamic.presenter;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairLoopBackListener extends ResultCallback {
    final FriendsDynamicPresenterImpl presenter;

    LuckyPairLoopBackListener(FriendsDynamicPresenterImpl friendsDynamicPresenter) {
        this.presenter = friendsDynamicPresenter;
    }

    @Override
    public void onLoopBackResult(int code, LoopBack loopBack) {
        super.onLoopBackResult(code, loopBack);
        // Other types get only the base handling from super.
        switch (loopBack.getType()) {
            // 携带更新后的 LuckyPairInfo
            case 42:
                // The instanceof test also rejects null data; a list result that has not been
                // created yet is skipped.
                if (loopBack.getData() != null && loopBack.getData() instanceof LuckyPairInfo) {
                    LuckyPairInfo info = (LuckyPairInfo) loopBack.getData();
                    if (presenter.listResult != null && presenter.listResult.getDateList() != null) {
                        presenter.updateLuckyPair(presenter.listResult.getDateList(), info);
                    }
                }
                break;
        }
    }
}
