/*
 * Listens for loop-back messages. When one of type 42 carries a LuckyPairInfo with the same id as
 * the view's pair, it replaces the view's pair and refreshes the view.
 */
package com.netease.idate.circle.detail.view;

import com.netease.service.protocol.ResultCallback;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairResultCallback extends ResultCallback {

    final LuckyPairView view;

    LuckyPairResultCallback(LuckyPairView luckyPairContainer) {
        this.view = luckyPairContainer;
    }

    @Override
    public void onLoopBackResult(int res, LoopBack loopBack) {
        if (loopBack != null) {
            // Loop-back types other than 42 are ignored.
            switch (loopBack.getType()) {
                // loop-back carrying an updated lucky pair
                case 42:
                    if (loopBack.getData() != null && loopBack.getData() instanceof LuckyPairInfo) {
                        // Matching by id keeps updates for other pairs from overwriting this view;
                        // a view with no pair ignores all updates.
                        if (this.view.pairInfo != null && ((LuckyPairInfo) loopBack.getData()).getId() == this.view.pairInfo.getId()) {
                            this.view.pairInfo = (LuckyPairInfo) loopBack.getData();
                            this.view.refresh();
                        }
                    }
                    break;
            }
        }
    }
}
