/*
 * Contract between the circle fill screen and its presenter. The view forwards topic and category,
 * picked images, crop results, name edits and submit, and the presenter saves and restores its
 * form state through a Serializable map. isPortraitSet lets the view skip a random portrait once
 * one is chosen.
 */
package com.netease.idate.circle.create.fill;

import android.net.Uri;

import com.netease.idate.circle.create.category.CategoryInfo;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.service.protocol.meta.SysPortraitInfo;

import java.io.Serializable;
import java.util.HashMap;

public interface CircleCreatePresenter extends LifecycleCallback {

    void setTopicAndCategory(TopicInfo topic, CategoryInfo category);

    void handleImageUri(Uri uri);

    void selectSysPortrait(SysPortraitInfo info);

    void onNameChanged(String s);

    void onCropResult(String url, String data);

    void submit();

    void saveState(HashMap<String, Serializable> state);

    void restoreState(HashMap<String, Serializable> state);

    boolean isPortraitSet();
}
