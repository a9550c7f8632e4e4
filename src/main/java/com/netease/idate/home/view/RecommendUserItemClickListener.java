package com.netease.idate.home.view;

import android.view.View;
import android.widget.AdapterView;

import com.netease.idate.animation.DeepLinkRouter;
import com.netease.service.protocol.meta.RecommendUserInfo;

/**
 * 推荐用户列表项被点击
 */
class RecommendUserItemClickListener implements AdapterView.OnItemClickListener {
    final ActivityAdvancedUser advancedUserActivity;

    RecommendUserItemClickListener(ActivityAdvancedUser advancedUserPagerActivity) {
        this.advancedUserActivity = advancedUserPagerActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // With null data the click does nothing; the position is used directly as the index into the
        // data list.
        if (this.advancedUserActivity.adapter.getItems() != null) {
            // Items must be RecommendUserInfo, otherwise this cast throws ClassCastException.
            RecommendUserInfo recommendUserInfo = (RecommendUserInfo) this.advancedUserActivity.adapter.getItems().get(position);
            DeepLinkRouter.openUserPage(this.advancedUserActivity.activity, recommendUserInfo.getUid(), recommendUserInfo.getSex());
        }
    }
}
