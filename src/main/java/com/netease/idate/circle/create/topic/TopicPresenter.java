/*
 * Requests the topic list from IdateApi, keeps the answer, and serves it by position to the
 * adapter through TopicDataSource. loadData first puts the view into its loading state. Later,
 * TopicListCallback calls onTopicsLoaded, which ends loading and shows either the list or the
 * error view.
 */
package com.netease.idate.circle.create.topic;

import com.netease.idate.circle.create.util.CircleCreateHelper;
import com.netease.idate.api.IdateApi;

import java.util.List;

public class TopicPresenter implements TopicDataSource {

    private TopicView view;
    private List<TopicInfo> topics;

    public TopicPresenter(TopicView view) {
        // A null view fails here at once rather than on the first callback.
        this.view = CircleCreateHelper.checkNotNull(view);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void loadData() {
        this.view.onRequestStart();
        IdateApi.getInstance().getTopicList(new TopicListCallback(this));
    }

    /**
     * Each answer replaces the stored list, even with null, so a failed reload also drops topics
     * loaded earlier.
     */
    void onTopicsLoaded(List<TopicInfo> topics) {
        this.topics = topics;
        this.view.onFinish();
        // A null list and an empty list both show the error state.
        if (this.topics == null || this.topics.isEmpty()) {
            this.view.showError();
        } else {
            this.view.showTopics(this);
        }
    }

    @Override
    public int getCount() {
        return this.topics == null ? 0 : this.topics.size();
    }

    @Override
    public String getTitle(int position) {
        // Out-of-range positions return null instead of throwing; getCount is zero while no list
        // is held.
        if (position >= getCount() || position < 0) {
            return null;
        }
        return this.topics.get(position).getTitle();
    }

    @Override
    public void selectTopic(int position) {
        // A negative or out-of-range position, or a missing list, selects nothing.
        if (position < 0) {
            return;
        }
        if (this.topics == null || position >= this.topics.size()) {
            return;
        }
        this.view.onTopicChosen(this.topics.get(position));
    }

    @Override
    public String getPicUrl(int position) {
        if (position < 0) {
            return null;
        }
        if (this.topics == null || position >= this.topics.size()) {
            return null;
        }
        return this.topics.get(position).getPicUrl();
    }

    @Override
    public String[] getKeywords(int position) {
        // Every path returns a non-null array, empty for an invalid position or a topic without
        // keywords, so TopicItemHolder can loop over it directly.
        if (position < 0) {
            return new String[] {};
        }
        if (this.topics == null || position >= this.topics.size()) {
            return new String[] {};
        }
        String[] keywords = this.topics.get(position).getKeywords();
        if (keywords == null) {
            return new String[] {};
        }
        return keywords;
    }

}
