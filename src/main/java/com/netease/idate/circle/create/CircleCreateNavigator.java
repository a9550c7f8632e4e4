/*
 * Screen navigation the presenter calls: show categories for a topic, then the fill screen for
 * both picks.
 */
package com.netease.idate.circle.create;

import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.topic.TopicInfo;

public interface CircleCreateNavigator {

    void showCategory(TopicInfo topic);

    void showFill(TopicInfo topicInfo, CategoryInfo categoryInfo);
}
