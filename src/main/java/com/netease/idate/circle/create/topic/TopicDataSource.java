package com.netease.idate.circle.create.topic;

import com.netease.idate.common.lifecycle.LifecycleCallback;

public interface TopicDataSource extends LifecycleCallback {

    int getCount();

    String getTitle2(int position);

    String getPicUrl2(int position);

    String[] getKeywords2(int position);

    void selectTopic(int position);

    void loadData();

}
