/*
 * Contract for the creation flow's state holder: it takes the topic and category picks in order
 * and copies them into and out of a serializable map.
 */
package com.netease.idate.circle.create;

import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.topic.TopicInfo;

import java.io.Serializable;
import java.util.HashMap;

public interface CircleCreatePresenter {

    void onTopicPicked(TopicInfo topic);

    void onCategoryPicked(CategoryInfo category);

    void saveState(HashMap<String, Serializable> state);

    void restoreState(HashMap<String, Serializable> state);
}
