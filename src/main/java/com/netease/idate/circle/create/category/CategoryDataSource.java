/*
 * What a category cell needs: count, name and icon by index, selection by index, plus topic
 * changes and lifecycle start and stop.
 */
package com.netease.idate.circle.create.category;

import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface CategoryDataSource extends LifecycleCallback {

    void onTopicChanged(TopicInfo topic);

    int getCount();

    String getName(int position);

    int getImageResId(int position);

    void select(int position);
}
