/*
 * Declares what TopicPresenter shows: the topic list, the error state, and a chosen topic.
 */
package com.netease.idate.circle.create.topic;

import com.netease.idate.common.callback.BaseCallback;

public interface TopicView extends BaseCallback {

    void showTopics(TopicDataSource provider);

    void showError();

    void onTopicChosen(TopicInfo topicInfo);

}
