/*
 * Reacts to loop-back results on the publish screen. Only a non-null result of type 13 resubmits
 * the award through owner.submit(). Every other type, and a null result, is ignored.
 */
package com.netease.idate.award.view;

import com.netease.service.protocol.ProtocolCallback;
import com.netease.service.protocol.meta.LoopBack;

class PublishLoopBackListener extends ProtocolCallback {
    final ActivityAwardPublish owner;

    PublishLoopBackListener(ActivityAwardPublish activityAwardPublish) {
        owner = activityAwardPublish;
    }

    @Override
    public void onLoopBackResult(int code, LoopBack loopBack) {
        if (loopBack != null) switch (loopBack.getType()) {
            default:
                break;
            case 13:
                owner.submit();
                break;
        }
    }
}
