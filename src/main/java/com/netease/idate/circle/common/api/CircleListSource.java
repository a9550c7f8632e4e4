/*
 * Generic source of paged list items, with access by index or as a list, refresh, page loading,
 * two counts and recommended activities; it receives results through ResultCallback.
 */
package com.netease.idate.circle.common.api;

import com.netease.idate.common.lifecycle.ResultCallback;
import com.netease.idate.common.model.meta.ItemBaseInfo;
import com.netease.service.protocol.meta.RecommendActivityInfo;

import java.util.List;

public interface CircleListSource<T extends ItemBaseInfo> extends ResultCallback<T> {

    T getItem(int index);

    void refresh();

    List<T> getItems();

    void loadPage(int page);

    int getTotalCount();

    int getSize();

    List<RecommendActivityInfo> getRecommendedActivities();
}
