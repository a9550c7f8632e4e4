/*
 * Groups the circle feature's server calls as methods that take a LifecycleCallback for the typed
 * result. editCircle reads eight getters of a CircleEditBean and posts their values as fields
 * through ApiClient.post. No state is shared between methods.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.circle.common.module.CircleAttentionInfo;
import com.netease.idate.circle.common.module.CircleDetailResult;
import com.netease.idate.circle.common.module.CircleListInfo;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.idate.circle.create.fill.model.CircleInfoBean;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.circle.detail.model.CircleDetailEditResult;
import com.netease.idate.circle.detail.model.CircleEditBean;
import com.netease.idate.circle.follower.CircleFollowInfo;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;

/**
 * Only editCircle sends a request. Every other method has an empty body and never calls its
 * handler, and validateCircleName always returns null.
 */
public class CircleApi {
    public void getTopicList(LifecycleCallback<TopicInfo.TopicInfoListBean> handler) {
    }

    public void getRecommendCircles(LifecycleCallback<CircleRecommandInfo> handler) {
    }

    public void getCircleTopics(int topicId, int order, int top, LifecycleCallback<CircleTopicInfo> handler) {
    }

    public void getAttentionList(int page, LifecycleCallback<CircleAttentionInfo> handler) {
    }

    public void getMyCreatedList(int page, LifecycleCallback<CircleAttentionInfo> handler) {
    }

    public void getAttentionInfo(LifecycleCallback<CircleAttentionInfo> handler) {
    }

    public void createCircle(String backdrop, String name, int tagId, int top, String topicIds,
                             int mainId, int weight, int profit, int contain, LifecycleCallback<CircleInfoBean> handler) {
    }

    public void getCircleList(int page, int number, long keyword, boolean choice,final String kw,
                              LifecycleCallback<CircleListInfo> handler) {
    }

    public void followCircle(String kw, int page, int number, LifecycleCallback<Object> handler) {

    }

    /**
     * handler is a raw LifecycleCallback, so its result type is not checked at compile time.
     */
    public void removeCircleDynamic(long circleId, long flag, LifecycleCallback handler) {
    }

    /**
     * Unlike the other methods, this one has a return type, Object.
     */
    public Object validateCircleName(String name, LifecycleCallback<Object> handler) {
        return null;
    }

    public void checkCreatePermission(LifecycleCallback<Object> handler) {
    }

    public void getCircleFollowers(long id, int sort, long kw, LifecycleCallback<CircleFollowInfo> handler) {
    }

    public void getCircleFollowPage(long message, int mainId, LifecycleCallback<CircleFollowInfo> handler) {
    }

    public void getCircleDetail(long id, LifecycleCallback<CircleDetailResult> handler) {
    }

    /**
     * data must be non-null, because a null bean throws NullPointerException at the first getter
     * before any request is made. The portrait crop is sent as x and y plus width and height, next
     * to the original portrait.
     */
    public void editCircle(CircleEditBean data, LifecycleCallback<CircleDetailEditResult> handler) {
        // Posted to circle/edit with each value exactly as its getter returns it. Nothing is
        // validated or converted here, and the reply arrives as a CircleDetailEditResult.
        ApiClient.post("circle/edit", new ParamsBuilder()
                .add("portraitOriginal", data.getPortraitOriginal())
                .add("portraitX", data.getPortraitX())
                .add("portraitY", data.getPortraitY())
                .add("portraitWidth", data.getPortraitWidth())
                .add("portraitHeight", data.getPortraitHeight())
                .add("description", data.getDescription())
                .add("dynamicType", data.getDynamicType())
                .add("id", data.getId())
                .build(), handler);
    }
}
