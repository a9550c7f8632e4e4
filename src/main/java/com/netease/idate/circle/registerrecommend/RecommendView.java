/*
 * Callbacks the presenter uses to drive the recommend screen, on top of the loading, finish and
 * error callbacks inherited from BaseCallback.
 */
package com.netease.idate.circle.registerrecommend;

import com.netease.idate.common.callback.BaseCallback;

public interface RecommendView extends BaseCallback {
    void showCircles(CircleSelectionSource presenter);

    void setAttentionEnabled(boolean attentionEnabled);

    void onAttentionResult(boolean success);

    void showEmptyState();
}
