/*
 * Listens on the protocol manager for a `CircleDynamicPresenter` and reacts to one loop-back type.
 * When that loop-back carries a `LuckyPairInfo`, it updates the matching items of the presenter's
 * last fetched page in place. Any other type or data is ignored after the base class handles it.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairListener extends ResultCallback {
    final CircleDynamicPresenter presenter;

    LuckyPairListener(CircleDynamicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onLoopBackResult(int action, LoopBack loopBack) {
        // The base handling runs first, whatever the type.
        super.onLoopBackResult(action, loopBack);
        switch (loopBack.getType()) {
            // loop-back carrying updated lucky pair info
            case 42:
                if (loopBack.getData() != null && loopBack.getData() instanceof LuckyPairInfo) {
                    LuckyPairInfo luckyPairInfo = (LuckyPairInfo) loopBack.getData();
                    // Only the last page held in `listInfo` is searched. Its items are the same
                    // objects appended to `dynamics`, so the feed sees the change.
                    if (presenter.listInfo != null && presenter.listInfo.getList() != null) {
                        presenter.replaceLuckyPair(presenter.listInfo.getList(), luckyPairInfo);
                    }
                }
                break;
        }
    }
}
