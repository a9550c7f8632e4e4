/*
 * Takes the reply to CircleListProvider.loadTopics and updates the provider's list, server total
 * and view directly, using the page index given at construction.
 */
package com.netease.idate.circle.common.presenter;

import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.idate.net.request.LifecycleCallback;

class TopicLoadCallback extends LifecycleCallback<CircleTopicInfo> {

    final int pageIndex;
    final CircleListProvider provider;

    TopicLoadCallback(CircleListProvider provider, int index) {
        this.provider = provider;
        this.pageIndex = index;
    }

    @Override
    protected void onError(int code, String errMsg) {
       // Reports the error only when nothing is loaded yet, so a failed later page keeps the items
       // already shown.
       if( provider.circleList.size() <= 0 && provider.listView != null) {
           provider.listView.onError(errMsg);
       }
    }

    @Override
    protected void onData(int code, String msg, CircleTopicInfo topicListInfo) {
        // A null reply changes nothing and tells the view nothing.
        if (topicListInfo != null) {
            if (pageIndex < 2) {
                provider.circleList.clear();
            }

            // getList() must not be null here, or addAll throws NullPointerException.
            provider.circleList.addAll(topicListInfo.getList());

            if (provider.listView != null) {
                if (provider.circleList.size() == 0) {
                    provider.listView.onError(null);
                } else {
                    // The total is stored only in this branch, so an empty result or a missing
                    // view keeps the previous totalCount.
                    provider.totalCount  = topicListInfo.getTotalCount();
                    provider.listView.setRefreshing(topicListInfo.getTotalCount() > provider.circleList.size());
                }
            }
        }

    }
}
