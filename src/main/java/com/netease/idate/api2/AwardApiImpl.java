/*
 * Supplies the award requests declared empty in AwardApi by mapping each method's arguments to
 * server keys in a ParamsBuilder. The built parameters, an /award endpoint and the caller's
 * callback are then handed to ApiClient. Only postComment uses post; every other request here uses
 * get, including those that remove joiners, choose winners and operate on answers. postAward is
 * inherited from AwardApi. Several overrides rename parameters from the base declaration, but
 * values still arrive by position, so the key sent for each position is what a caller must match.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.award.model.meta.AwardGiftWrapper;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardDetails;
import com.netease.service.protocol.meta.AwardJoinInfoList;
import com.netease.service.protocol.meta.AwardList;
import com.netease.service.protocol.meta.AwardNoticeList;
import com.netease.service.protocol.meta.AwardWinnerInfo;
import com.netease.service.protocol.meta.CommentList;
import com.netease.service.protocol.meta.JoinAward;
import com.netease.service.protocol.meta.MyAwardListResult;
import com.netease.service.protocol.meta.MyAwardMale;
import com.netease.service.protocol.meta.PostComment;
import com.netease.service.protocol.meta.RemoveJoiner;
import com.netease.service.protocol.meta.StepOrPraise;

public final class AwardApiImpl extends AwardApi {
    /**
     * No parameters: the builder is built empty and the endpoint alone selects the data.
     */
    @Override
    public void getGiftList(LifecycleCallback<AwardGiftWrapper> callback) {
        ParamsBuilder builder = new ParamsBuilder();
        ApiClient.get("/award/getgiftlist", builder.build(), callback);
    }

    /**
     * By position, the first int is sent as status, the second as sort, the third as page and the
     * String as timestamp.
     */
    @Override
    public void getAwardList(int sex, int timeSort, int page, String type, LifecycleCallback<AwardList> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("status", sex)
                .add("sort", timeSort)
                .add("page", page)
                .add("timestamp", type);
        ApiClient.get("/award/getlist", builder.build(), callback);
    }

    /**
     * userId is sent as uid and type as sort.
     */
    @Override
    public void getUserAwardList(long userId, int type, int page, LifecycleCallback<MyAwardMale> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("uid", userId)
                .add("sort", type)
                .add("page", page);
        ApiClient.get("/award/getuserlist", builder.build(), callback);
    }

    /**
     * type and page go to /award/myawardlist unchanged.
     */
    @Override
    public void getMyAwardList(int type, int page, LifecycleCallback<MyAwardListResult> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("type", type)
                .add("page", page);
        ApiClient.get("/award/myawardlist", builder.build(), callback);
    }

    /**
     * By position, the first long is sent as id, the int as sort and the second long as commentId.
     */
    @Override
    public void getAwardDetail(long userId, int sort, long awardId, LifecycleCallback<AwardDetails> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("id", userId)
                .add("sort", sort)
                .add("commentId", awardId);
        ApiClient.get("/award/detail", builder.build(), callback);
    }

    @Override
    public void getCommentList(long awardId, int page, LifecycleCallback<CommentList> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("id", awardId)
                .add("page", page);
        ApiClient.get("/award/getcommentlist", builder.build(), callback);
    }

    /**
     * The one post request in this class; notifyId is sent as replyId next to the comment text.
     */
    @Override
    public void postComment(long awardId, long notifyId, String text, LifecycleCallback<PostComment> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("id", awardId)
                .add("replyId", notifyId)
                .add("content", text);
        ApiClient.post("/award/postcomment", builder.build(), callback);
    }

    @Override
    public void getNoticeList(int page, LifecycleCallback<AwardNoticeList> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("page", page);
        ApiClient.get("/award/noticelist", builder.build(), callback);
    }

    @Override
    public void checkJoin(long awardId, LifecycleCallback<JoinAward> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("id", awardId);
        ApiClient.get("/award/checkjoin", builder.build(), callback);
    }

    /**
     * The award key differs by endpoint: removeJoiner, getAnswerList and operateAnswer send it as
     * aid, while checkJoin, chooseWinner and the comment calls send it as id.
     */
    @Override
    public void removeJoiner(long id, long uid, LifecycleCallback<RemoveJoiner> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("aid", id)
                .add("uid", uid);
        ApiClient.get("/award/removejoiner", builder.build(), callback);
    }

    @Override
    public void chooseWinner(long id, long uid, LifecycleCallback<AwardWinnerInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("id", id)
                .add("uid", uid);
        ApiClient.get("/award/choosewinner", builder.build(), callback);
    }

    /**
     * page and sort are forwarded as given, with sort as the third argument here, after page.
     */
    @Override
    public void getAnswerList(long id, int page, int sort, LifecycleCallback<AwardJoinInfoList> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("aid", id)
                .add("page", page)
                .add("sort", sort);
        ApiClient.get("/award/getanswerlist", builder.build(), callback);
    }

    /**
     * op is forwarded as an int with no checking here.
     */
    @Override
    public void operateAnswer(long id, long uid, int op, LifecycleCallback<StepOrPraise> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("aid", id)
                .add("uid", uid)
                .add("op", op);
        ApiClient.get("/award/opanswer", builder.build(), callback);
    }
}
