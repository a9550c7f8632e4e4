/*
 * Declares the host callback that receives the topic the user picked.
 */
package com.netease.idate.circle.create.topic;

public interface TopicSelectListener {

    void onTopicSelected(TopicInfo topicInfo);

}
