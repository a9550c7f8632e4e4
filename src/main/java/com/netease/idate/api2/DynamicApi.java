/*
 * Issues the dynamic-feed requests declared by DynamicApiBase: the timeline and per-user lists,
 * details, comments, praise, pia actions and friend visibility. Each override builds a
 * ParamsBuilder from its arguments and passes it, with a path and the callback, to ApiClient.get
 * or ApiClient.post. addDynamic is inherited, so a new dynamic is posted by the base class to
 * /dynamic/add. That call takes its parameters from a SendDynamicTask and uses the task itself as
 * the callback. No fields are kept.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.http.ParamsBuilder;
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

public final class DynamicApi extends DynamicApiBase {

    /**
     * Sends page, the long timestamp and the isUpdateLastVisitTime flag under their own names.
     */
    @Override
    public void getTimeline(int page, long timestamp, boolean isUpdateLastVisitTime, LifecycleCallback<FriendsDynamicListResult> callback) {
        ApiClient.get("/dynamic/timeline", new ParamsBuilder()
                .add("page", page)
                .add("timestamp", timestamp)
                .add("isUpdateLastVisitTime", isUpdateLastVisitTime)
                .build(), callback);
    }

    /**
     * pid is a boxed Long, unlike the primitive uid and id. It is added as given, alongside statid
     * and photoName.
     */
    @Override
    public void getDynamicDetail(long uid, String statid, long id, Long pid, String photoName, LifecycleCallback<DynamicDetailResult> callback) {
        ApiClient.get("/dynamic/detail", new ParamsBuilder()
                .add("uid", uid)
                .add("statid", statid)
                .add("id", id)
                .add("pid", pid)
                .add("photoName", photoName)
                .build(), callback);
    }

    @Override
    public void getMyGarden(LifecycleCallback<DynamicGardenResult> callback) {
        ApiClient.get("/dynamic/mygarden", new ParamsBuilder().build(), callback);
    }

    /**
     * Deletion goes through GET, and the did argument is sent under the key id.
     */
    @Override
    public void deleteDynamic(long did, LifecycleCallback<DynamicDetailResult> callback) {
        ApiClient.get("/dynamic/delete", new ParamsBuilder()
                .add("id", did)
                .build(), callback);
    }

    @Override
    public void getNotices(int page, LifecycleCallback<NotifyInfo> callback) {
        ApiClient.get("/dynamic/getnotices", new ParamsBuilder()
                .add("page", page)
                .build(), callback);
    }

    /**
     * Posts the comment text, with the dynamic id under id and replyId as given.
     */
    @Override
    public void postComment(long did, long replyId, String content, LifecycleCallback<PostDynamicComment> callback) {
        ApiClient.post("/dynamic/postcomment", new ParamsBuilder()
                .add("id", did)
                .add("replyId", replyId)
                .add("content", content)
                .build(), callback);
    }

    @Override
    public void getCommentList(long did, int page, LifecycleCallback<DynamicCommentList> callback) {
        ApiClient.get("/dynamic/getcommentlist", new ParamsBuilder()
                .add("id", did)
                .add("page", page)
                .build(), callback);
    }

    /**
     * Posts ten entries. The float x and y are added directly, and the pid argument goes out under
     * the key replyId, the same key postComment uses; pid 42 gives replyId=42.
     */
    @Override
    public void sendPia(String content, int direction, float x, float y, long uid, long did, String statid, String photoName,int type, long pid, LifecycleCallback<SendPiaInfo> callback) {
        ApiClient.post("/dynamic/pia", new ParamsBuilder()
                .add("content", content)
                .add("direction", direction)
                .add("x", x)
                .add("y", y)
                .add("uid", uid)
                .add("did", did)
                .add("statid", statid)
                .add("photoName", photoName)
                .add("type", type)
                .add("replyId", pid)
                .build(), callback);
    }

    /**
     * pids is sent as one string under the key pids.
     */
    @Override
    public void deletePia(String pids, LifecycleCallback<Object> callback) {
        ApiClient.post("/dynamic/deletepia", new ParamsBuilder()
                .add("pids", pids)
                .build(), callback);
    }

    /**
     * The did argument is a String here and is sent under the key statid, not did.
     */
    @Override
    public void getChoicePia(int page, String did, LifecycleCallback<ChoicePiaResult> callback) {
        ApiClient.get("/dynamic/getChoicePia", new ParamsBuilder()
                .add("page", page)
                .add("statid", did)
                .build(), callback);
    }

    @Override
    public void getDynamicList(long userId, int page, LifecycleCallback<DynamicListResult> callback) {
        ApiClient.get("/dynamic/getlist", new ParamsBuilder()
                .add("uid", userId)
                .add("page", page)
                .build(), callback);
    }

    /**
     * Sends uid, id and page together to read one page of praises.
     */
    @Override
    public void getPraiseList(long uid, long id, int page, LifecycleCallback<PraisesListInfo> callback) {
        ApiClient.get("/dynamic/getpraiselist", new ParamsBuilder()
                .add("uid", uid)
                .add("id", id)
                .add("page", page)
                .build(), callback);
    }

    /**
     * Praising uses GET, with uid and id as the only entries.
     */
    @Override
    public void praise(long uid, long id, LifecycleCallback<PraiseResult> callback) {
        ApiClient.get("/dynamic/praise", new ParamsBuilder()
                .add("uid", uid)
                .add("id", id)
                .build(), callback);
    }

    /**
     * Sends both page and pageSize, so the caller sets how many friends each page holds.
     */
    @Override
    public void getDynamicFriendList(int page, int pageSize, LifecycleCallback<DynamicFriendWrapper> callback) {
        ApiClient.get("/dynamic/getdynamicfriendlist", new ParamsBuilder()
                .add("page", page)
                .add("pageSize", pageSize)
                .build(), callback);
    }

    /**
     * hideFriendDynamic and showFriendDynamic post the same fids entry and differ only in their
     * path.
     */
    @Override
    public void hideFriendDynamic(String fids, LifecycleCallback<Object> callback) {
        ApiClient.post("/dynamic/hidefrienddynamic", new ParamsBuilder()
                .add("fids", fids)
                .build(), callback);
    }

    @Override
    public void showFriendDynamic(String fids, LifecycleCallback<Object> callback) {
        ApiClient.post("/dynamic/showfrienddynamic", new ParamsBuilder()
                .add("fids", fids)
                .build(), callback);
    }


}
