/*
 * Passes the result of the topic-list request to TopicPresenter. A null response and an error both
 * become a null list, which the presenter shows as the error state.
 */
package com.netease.idate.circle.create.topic;

import com.netease.idate.net.request.RequestCallback;

import java.util.List;

class TopicListCallback extends RequestCallback<TopicInfo.TopicInfoListBean> {

    final TopicPresenter presenter;

    TopicListCallback(TopicPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected void onData(int i, String s, TopicInfo.TopicInfoListBean topicInfoListBean) {
        List<TopicInfo> topics = topicInfoListBean == null ? null : topicInfoListBean.getList();
        this.presenter.onTopicsLoaded(topics);
    }

    @Override
    protected void onError(int i, String s) {
        this.presenter.onTopicsLoaded(null);
    }

}
