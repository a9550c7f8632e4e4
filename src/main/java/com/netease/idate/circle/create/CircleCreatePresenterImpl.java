/*
 * Remembers the topic and category the user picked and asks the navigator for the next screen
 * after each pick; the two fields are the only state saved and restored.
 */
package com.netease.idate.circle.create;

import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.topic.TopicInfo;

import java.io.Serializable;
import java.util.HashMap;

public class CircleCreatePresenterImpl implements CircleCreatePresenter {

    private CircleCreateNavigator navigator;

    private TopicInfo topic;
    private CategoryInfo category;

    public CircleCreatePresenterImpl(CircleCreateNavigator navigator) {
        this.navigator = navigator;
    }

    @Override
    public void onTopicPicked(TopicInfo topic) {
        this.topic = topic;
        navigator.showCategory(topic);
    }

    @Override
    public void onCategoryPicked(CategoryInfo category) {
        this.category = category;
        // Passes along the stored topic, so a category pick that arrives before any topic pick
        // sends null as the topic.
        navigator.showFill(topic, this.category);
    }

    @Override
    public void saveState(HashMap<String, Serializable> state) {
        state.put("KEY_TOPIC", topic);
        state.put("KEY_CATEGORY", category);
    }

    @Override
    public void restoreState(HashMap<String, Serializable> state) {
        // Missing keys give null, so restoring a map saved before any pick leaves both fields
        // null.
        topic = (TopicInfo) state.get("KEY_TOPIC");
        category = (CategoryInfo) state.get("KEY_CATEGORY");
    }
}
