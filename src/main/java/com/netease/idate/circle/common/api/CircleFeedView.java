/*
 * A presenter calls back into this view contract when its requests finish; it extends
 * BaseCallback, so implementers also get the shared base callbacks. Praise and cancel-praise
 * results come with an int index beside the PraiseResult. Deletion reports the dynamic's id.
 * Errors carry a numeric code and a message.
 */
package com.netease.idate.circle.common.api;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.LuckyPairInfo;
import com.netease.service.protocol.meta.PraiseResult;

/**
 * The circle's dynamics screen as its presenter drives it: list pages, praise results, sending,
 * follow state, operator messages and lucky pairs.
 */
public interface CircleFeedView extends BaseCallback {

    void refreshOfficialCircle();

    void refreshHeader();

    void onListLoaded(boolean hasMore, boolean refresh);

    void showEmptyState(boolean isNeterror);

    void onSendSuccess(String message);

    void onSendFailure(String message);

    void onPraiseSuccess(int index, PraiseResult result);

    void onCancelPraiseSuccess(int index, PraiseResult result);

    void onError(int error, String message);

    void showDialog(String message);

    void showFollowDialog(String message);

    void onFollowChanged();

    void onDynamicDeleted(long dynamicId);

    /**
     * Carries the circle's id and name, the dynamic id, an int array, a card count, an info type
     * and a boolean, all passed through unchanged.
     */
    void openLuckyPairCard(long circleId, String circleName, long dynamicId, int[] piaUserInfos, int cardNum,
            int infoType, boolean returnList);

    void showResendTips(LuckyPairInfo luckyPairInfo);
}
