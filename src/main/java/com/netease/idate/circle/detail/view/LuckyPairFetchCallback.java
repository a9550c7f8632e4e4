/*
 * Handles the reply to a lucky pair request. It first broadcasts the fresh pair as a loop-back
 * message, then opens a screen chosen by the pair status. For status 1, the sender gets the result
 * screen and anyone else gets the card screen; statuses 2 and 3 open the result screen. Any other
 * status only broadcasts. On failure the error text is shown as a toast.
 */
package com.netease.idate.circle.detail.view;

import com.netease.framework.widget.ToastUtil;
import com.netease.idate.api.request.LifecycleCallback;
import com.netease.idate.chat.view.ActivityGetLuckyCard;
import com.netease.idate.chat.view.ActivityLuckyPairCardResult;
import com.netease.service.db.account.AccountManager;
import com.netease.service.protocol.ProtocolManager;
import com.netease.service.protocol.meta.GetLuckyPairResult;
import com.netease.service.protocol.meta.LoopBack;
import com.netease.service.protocol.meta.LuckyPairInfo;

class LuckyPairFetchCallback extends LifecycleCallback<GetLuckyPairResult> {

    final LuckyPairAcceptListener listener;

    LuckyPairFetchCallback(LuckyPairAcceptListener click) {
        this.listener = click;
    }


    protected void onData(int res, String msg, GetLuckyPairResult result) {
        // The result must be non-null and carry pair info, since nothing here checks for null.
        LuckyPairInfo pairInfo = result.getPairInfo();
        LoopBack loopBack = new LoopBack();
        // notify listeners of the updated lucky pair
        loopBack.setType(42);
        // Loop-back type 42 is the one LuckyPairResultCallback reacts to, so any view showing this
        // pair id picks up the update.
        loopBack.setData(pairInfo);
        ProtocolManager.getInstance().sendLoopBack(loopBack);
        switch (pairInfo.getStatus()) {
            case 1:
                // The sender is read from the view's stored pair, not from the fresh result, and
                // is compared with the signed-in user's id.
                if (this.listener.view.pairInfo.getSender().getUid() == AccountManager.getInstance().getUserIdLong()) {
                    // Only the sender's path passes the view's circleId along with the pair.
                    ActivityLuckyPairCardResult.startWithInfoAndCircle(listener.view.context, pairInfo,  this.listener.view.circleId);
                } else {
                    ActivityGetLuckyCard.start(listener.view.context, pairInfo.getId(), pairInfo);
                }
                break;
            case 2:
            case 3:
                ActivityLuckyPairCardResult.startWithInfo(listener.view.context, pairInfo);
                break;
        }
    }

    @Override
    protected void onError(int res, String err) {
        ToastUtil.showToast(listener.view.context, err);
    }
}
