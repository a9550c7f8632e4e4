package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.net.request.SendDynamicTask;
import com.netease.idate.circle.friendsdynamic.model.FriendsDynamicListResult;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendWrapper;
import com.netease.service.protocol.meta.ChoicePiaResult;
import com.netease.service.protocol.meta.DynamicCommentList;
import com.netease.service.protocol.meta.DynamicDetailResult;
import com.netease.service.protocol.meta.DynamicGardenResult;
import com.netease.service.protocol.meta.DynamicListResult;
import com.netease.service.protocol.meta.NotifyInfo;
import com.netease.service.protocol.meta.PostDynamicComment;
import com.netease.service.protocol.meta.PraiseResult;
import com.netease.service.protocol.meta.PraisesListInfo;
import com.netease.service.protocol.meta.SendPiaInfo;

/**
 * Default dynamic API. Every method except addDynamic returns without sending anything or invoking
 * the callback; DynamicApi overrides them.
 */
public class DynamicApiBase {

    /**
     * 拉取朋友圈时间线
     *
     * @param page                 页码
     * @param timestamp            时间戳
     * @param isUpdateLastVisitTime 是否 更新上次访问时间
     * @param callback             返回
     */
    public void getTimeline(int page, long timestamp, boolean isUpdateLastVisitTime, LifecycleCallback<FriendsDynamicListResult> callback) {
        return;
    }

    /**
     * 获取动态的详细信息
     *
     * @param uid        用户id
     * @param statid     用自定义表情的id
     * @param id         动态id
     * @param pid        弹一下id
     * @param callback   DynamicDetailResult
     */
    public void getDynamicDetail(long uid, String statid, long id, Long pid,
                                 String photoName,
                                 LifecycleCallback<DynamicDetailResult> callback) {
        // pid is a boxed Long and may be null, unlike the primitive ids next to it.
        return;
    }

    /**
     * 我的动态 获取拥有的植物数量
     */
    public void getMyGarden(LifecycleCallback<DynamicGardenResult> callback) {
        return;
    }

    /**
     * 删除自己的动态
     *
     * @param did       动态id
     * @param callback  返回
     */
    public void deleteDynamic(long did, LifecycleCallback<DynamicDetailResult> callback) {
        return;
    }

    /**
     * 获取通知信息
     *
     * @param page     页码
     * @param callback 返回
     */
    public void getNotices(int page, LifecycleCallback<NotifyInfo> callback) {
        return;
    }


    /**
     * The task supplies both the parameters and the callback, so request and response handling
     * stay on one object. This method is not a stub and DynamicApi does not override it, so both
     * classes post through here.
     */
    public void addDynamic(SendDynamicTask task) {
        ApiClient.post("/dynamic/add", task.buildParams(), task);
    }

    /**
     * 发布朋友圈评论
     *
     * @param did      动态id
     * @param replyId  回复的id
     * @param callback 返回
     */
    public void postComment(long did, long replyId, String content, LifecycleCallback<PostDynamicComment> callback) {
        return;
    }

    /**
     * 朋友圈动态评论列表
     *
     * @param did      动态id
     * @param page     页码
     * @param callback 返回
     */
    public void getCommentList(long did, int page, LifecycleCallback<DynamicCommentList> callback) {
        return;
    }

    /**
     * 弹一下
     *
     * @param content   文字
     * @param direction  弹出方向
     * @param x          x位置
     * @param y          y位置
     * @param uid        目标uid
     * @param did        动态的id
     * @param statid     贴纸包id或自定义表情id
     * @param type       类型
     * @param pid        回复的id
     * @param callback   返回
     */
    public void sendPia(String content, int direction, float x, float y, long uid,
                        long did, String statid, String photoName,int type, long pid,
                        LifecycleCallback<SendPiaInfo> callback) {
        // The parameters are ten positional values of repeated types: uid, did and pid are longs,
        // and content, statid and photoName are Strings. A swapped argument still compiles.
        return;
    }

    /**
     * 删除弹一下
     * @param pids  pia的id
     */
    public void deletePia(String pids, LifecycleCallback<Object> callback) {
        return;
    }

    /**
     * 获取精选评论列表
     *
     * @param did      动态id
     * @param page     页码
     * @param callback 返回
     */
    public void getChoicePia(int page, String did, LifecycleCallback<ChoicePiaResult> callback) {
        // did is a String here, while the other methods take it as a long.
        return;
    }

    /**
     * 获取个人主页的动态列表
     *
     * @param userId    用户id
     * @param page      页码
     * @param callback  返回
     */
    public void getDynamicList(long userId, int page, LifecycleCallback<DynamicListResult> callback) {
        return;
    }

    /**
     * 获取点赞列表
     *
     * @param id       动态id
     * @param callback 返回
     */
    public void getPraiseList(long uid, long id, int page, LifecycleCallback<PraisesListInfo> callback) {
        return;
    }

    /**
     * 赞
     *
     * @param uid      用户 id
     * @param id       动态id
     * @param callback 返回
     */
    public void praise(long uid, long id, LifecycleCallback<PraiseResult> callback) {

    }


    /**
     * 获取有亲密度的好友列表
     *
     * @param page     页码
     * @param pageSize 每页的记录数
     * @param callback 返回
     */
    public void getDynamicFriendList(int page, int pageSize, LifecycleCallback<DynamicFriendWrapper> callback) {

    }

    /**
     * 隐藏好友圈
     *
     * @param fids        用户id
     * @param callback    返回
     */
    public void hideFriendDynamic(String fids, LifecycleCallback<Object> callback) {

    }


    /**
     * 显示好友圈
     *
     * @param fids        用户id
     * @param callback    返回
     */
    public void showFriendDynamic(String fids, LifecycleCallback<Object> callback) {

    }


}
