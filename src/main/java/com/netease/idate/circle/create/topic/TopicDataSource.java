/*
 * Declares access by position to a loaded topic list, plus selection and loading; TopicPresenter
 * implements it and TopicAdapter reads from it.
 */
package com.netease.idate.circle.create.topic;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface TopicDataSource extends LifecycleCallback {

    int getCount();

    String getTitle(int position);

    String getPicUrl(int position);

    String[] getKeywords(int position);

    void selectTopic(int position);

    void loadData();

}
