/*
 * Screen callback that receives pages of recommended users to show, or a single string in their
 * place, from a paging presenter.
 */
package com.netease.idate.home.contract;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.RecommendUserInfo;

import java.util.List;

public interface AdvancedUserView extends BaseCallback{

    /**
     * show normal users ui
     */
    void showUsers(boolean refresh, List<RecommendUserInfo> recommendFeeds, boolean next);

    void showError(String error);
}
