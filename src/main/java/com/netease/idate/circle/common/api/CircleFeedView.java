package com.netease.idate.circle.common.api;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.LuckyPairInfo;
import com.netease.service.protocol.meta.PraiseResult;

/**
 * Feed callbacks; praise results carry the list position of the affected item, removals the circle
 * id.
 */
public interface CircleFeedView extends BaseCallback {

    void showLoading();

    void onPraised(int position, PraiseResult result);

    void showFailure(int code, String tip);

    void showDynamic(long userId, String img, long likeCount, int[] picIds, int index, int sum, boolean praised);

    void showLuckyPair(LuckyPairInfo info);

    void setFooterState(boolean hasMore, boolean showSoftKeyboard);

    void hideLoading();

    void onUnpraised(int position, PraiseResult result);

    void removeDynamic(long circleId);

    void showToastMessage(String message);

    void setRefreshing(boolean refreshing);

    void onEmpty();

    void showTip(String tip);

    void showTopTip(String tip);

    void showNotice(String tip);
}
