/*
 * Sends the circle feature's network requests. Each method builds a parameter set with a fresh
 * ParamsBuilder and passes it, together with a path and the caller's callback, to ApiClient.get or
 * ApiClient.post. No method reads or writes a field, so calls can come in any order, and results
 * come back only through the callback. Lists and details are read with GET. Creating, following,
 * removing, name validation and the permission check are sent with POST.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.circle.common.module.CircleAttentionInfo;
import com.netease.idate.circle.common.module.CircleDetailResult;
import com.netease.idate.circle.common.module.CircleListInfo;
import com.netease.idate.circle.common.module.CircleRecommandInfo;
import com.netease.idate.circle.common.module.CircleTopicInfo;
import com.netease.idate.circle.create.fill.model.CircleInfoBean;
import com.netease.idate.circle.create.topic.TopicInfo;
import com.netease.idate.circle.follower.CircleFollowInfo;

public final class CircleApiImpl extends CircleApi {
    /**
     * Fetches the category list. The builder is built with no entries, so the request carries only
     * its path.
     */
    @Override
    public void getTopicList(LifecycleCallback<TopicInfo.TopicInfoListBean> callback) {
        ApiClient.get("/circle/categorys", new ParamsBuilder().build(), callback);
    }

    @Override
    public void getRecommendCircles(LifecycleCallback<CircleRecommandInfo> callback) {
        ApiClient.get("circle/reclist", new ParamsBuilder().build(), callback);
    }

    /**
     * Pages through circle topics. type, category and page each go out under the key of the same
     * name, so type 1, category 4, page 2 gives three entries with exactly those values.
     */
    @Override
    public void getCircleTopics(
            //圈子话题类型
            int type,
            //圈子话题所属分类
            int category,
            //当前页
            int page,
            LifecycleCallback<CircleTopicInfo> callback) {
        ApiClient.get("circle/category/list", new ParamsBuilder()
                .add("type", type)
                .add("category", category)
                .add("page", page)
                .build(), callback);
    }

    /**
     * Fetches one page of followed circles. The page number is the only entry.
     */
    @Override
    public void getAttentionList(
            //当前页
            int page,
            LifecycleCallback<CircleAttentionInfo> callback) {
        ApiClient.get("circle/followlist", new ParamsBuilder()
                .add("page", page)
                .build(), callback);
    }

    /**
     * Returns the same CircleAttentionInfo type as getAttentionList but reads a different path,
     * sending only the page number.
     */
    @Override
    public void getMyCreatedList(int page, LifecycleCallback<CircleAttentionInfo> callback) {
        ApiClient.get("circle/mycreatedlist", new ParamsBuilder()
                .add("page", page)
                .build(), callback);
    }

    /**
     * Sends no parameters and gets back the same result type as the two paged lists above.
     */
    @Override
    public void getAttentionInfo(LifecycleCallback<CircleAttentionInfo> callback) {
        ApiClient.get("/circle/getindexlist", new ParamsBuilder()
                .build(), callback);
    }

    /**
     * Posts nine entries, each keyed by its parameter name: the name, the description, both type
     * codes, the portrait source and its x, y, width and height values. The created circle comes
     * back as CircleInfoBean.
     */
    @Override
    public void createCircle(
            String name,
            String description,
            //话题类型
            int topicType,
            //动态类型
            int dynamicType,
            String portraitOriginal,
            int portraitX,
            int portraitY,
            int portraitWidth,
            int portraitHeight,
            LifecycleCallback<CircleInfoBean> callback) {
        ApiClient.post("/circle/create", new ParamsBuilder()
                .add("name", name)
                .add("description", description)
                .add("topicType", topicType)
                .add("dynamicType", dynamicType)
                .add("portraitOriginal", portraitOriginal)
                .add("portraitX", portraitX)
                .add("portraitY", portraitY)
                .add("portraitWidth", portraitWidth)
                .add("portraitHeight", portraitHeight)
                .build(), callback);

    }

    /**
     * cid is added as a long and isUpdateLastVisitTime as a boolean, while timestamp stays a
     * String. All five values go out under their own names.
     */
    @Override
    public void getCircleList(
            int page,
            //排序类型
            int sortType,
            //圈子id
            long cid,
            //是否修改 我对该圈子最后一次访问的时间
            boolean isUpdateLastVisitTime,
            //拉取开始时间
            String timestamp,
            LifecycleCallback<CircleListInfo> callback) {
        ApiClient.get("circle/getcontentinfo", new ParamsBuilder()
                .add("page", page)
                .add("sortType", sortType)
                .add("cid", cid)
                .add("isUpdateLastVisitTime", isUpdateLastVisitTime)
                .add("timestamp", timestamp)
                .build(), callback);
    }

    /**
     * Unlike the other circle calls, cid arrives here as a String. It is posted with the type and
     * isregister ints, and the result is typed only as Object.
     */
    @Override
    public void followCircle(
            //圈子id
            String cid,
            int type,
            //是否是注册期间
            int isregister,
            LifecycleCallback<Object> callback) {
        ApiClient.post("/circle/follow", new ParamsBuilder()
                .add("cid", cid)
                .add("type", type)
                .add("isregister", isregister)
                .build(), callback);
    }

    /**
     * The id argument is sent under the key did, next to cid.
     */
    @Override
    public void removeCircleDynamic(long id, long cid, LifecycleCallback callback) {
        ApiClient.post("circle/remove", new ParamsBuilder()
                .add("did", id)
                .add("cid", cid)
                .build(), callback);
    }

    /**
     * The only method here that returns a value. It passes on whatever ApiClient.post returns,
     * typed as Object, and also hands the callback to that call.
     */
    @Override
    public Object validateCircleName(String name, LifecycleCallback<Object> callback) {
        return ApiClient.post("/circle/validatename", new ParamsBuilder()
                .add("name", name)
                .build(), callback);
    }

    /**
     * Posts an empty parameter set, so the path alone identifies the check.
     */
    @Override
    public void checkCreatePermission(LifecycleCallback<Object> callback) {
        ApiClient.post("/circle/checkcreatepermission", new ParamsBuilder()
                .build(), callback);
    }

    /**
     * Uses the same path as getCircleFollowPage but adds a third entry, time, after cid and page.
     */
    @Override
    public void getCircleFollowers(
            //圈子id
            long cid,
            //当前页
            int page,
            //列表上报时间
            long time,
            LifecycleCallback<CircleFollowInfo> callback) {
        ApiClient.get("/circle/followers", new ParamsBuilder()
                .add("cid", cid)
                .add("page", page)
                .add("time", time)
                .build(), callback);

    }

    /**
     * Leaves out time, so the request carries only cid and page.
     */
    @Override
    public void getCircleFollowPage(
            //圈子id
            long cid,
            //当前页
            int page,
            LifecycleCallback<CircleFollowInfo> callback) {
        ApiClient.get("/circle/followers", new ParamsBuilder()
                .add("cid", cid)
                .add("page", page)
                .build(), callback);

    }

    /**
     * Sends the single cid entry and expects a CircleDetailResult.
     */
    @Override
    public void getCircleDetail(
            //圈子id
            long cid,
            LifecycleCallback<CircleDetailResult> callback) {
        ApiClient.get("/circle/getdetail", new ParamsBuilder()
                .add("cid", cid)
                .build(), callback);

    }

}
