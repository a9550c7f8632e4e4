/*
 * Declares award requests with empty bodies that AwardApiImpl overrides, and implements postAward
 * itself. postAward turns each scalar into a String, attaches one File per photo and posts them
 * all to /award/postaward. Calling an empty method on a plain AwardApi sends nothing and never
 * invokes the callback.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.award.model.meta.AwardGiftWrapper;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.AwardDetails;
import com.netease.service.protocol.meta.AwardInfo;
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

import java.io.File;
import java.util.ArrayList;

public class AwardApi {

    /**
     * Empty here, like every method below until postAward; AwardApiImpl supplies the requests.
     */
    public void getGiftList(LifecycleCallback<AwardGiftWrapper> callback) {

    }

    public void getAwardList(int status, int timeSort, int current, String longitude, LifecycleCallback<AwardList> callback) {

    }

    public void getUserAwardList(long userId, int type, int current, LifecycleCallback<MyAwardMale> callback) {

    }

    public void getMyAwardList(int type, int page, LifecycleCallback<MyAwardListResult> callback) {

    }

    public void getAwardDetail(long awardId, int sort, long userId, LifecycleCallback<AwardDetails> callback) {

    }

    public void getCommentList(long awardId, int page, LifecycleCallback<CommentList> callback) {

    }

    public void postComment(long awardId, long notifyId, String text, LifecycleCallback<PostComment> callback) {

    }

    public void getNoticeList(int page, LifecycleCallback<AwardNoticeList> callback) {

    }

    public void checkJoin(long awardId, LifecycleCallback<JoinAward> callback) {

    }

    public void removeJoiner(long id, long uid, LifecycleCallback<RemoveJoiner> callback) {

    }

    public void chooseWinner(long id, long uid, LifecycleCallback<AwardWinnerInfo> callback) {

    }

    public void getAnswerList(long id, int page, int sort, LifecycleCallback<AwardJoinInfoList> callback) {

    }

    public void operateAnswer(long id, long uid, int op, LifecycleCallback<StepOrPraise> callback) {

    }

    /**
     * isContainPhoto becomes type 1 or 0, and gid, limit and reward are sent as decimal text, so
     * gid 7 goes out as "7".
     */
    public void postAward(String text, ArrayList<String> photo, int gid, boolean isContainPhoto, int limit,
                          int reward, Long avatarCount, LifecycleCallback<AwardInfo> callback) {
        ParamsBuilder builder = new ParamsBuilder()
                .add("content", text)
                .add("giftId", String.valueOf(gid))
                .add("type", String.valueOf(isContainPhoto ? 1 : 0))
                .add("sexLimit", String.valueOf(limit))
                .add("extraType", String.valueOf(reward));

        // A null avatarCount leaves extraId out entirely; otherwise its value is sent as text, so
        // 3 becomes "3".
        if (avatarCount != null) {
            builder.add("extraId", String.valueOf(avatarCount));
        }
        // A null list sends no photos. Otherwise entries become photo1, photo2 and so on in list
        // order, so three paths give photo1 to photo3, and each string is used directly as a File
        // path.
        if (photo != null) {
            for (int i = 0; i < photo.size(); i++) {
                builder.add("photo" + (i + 1), new File(photo.get(i)));
            }
        }
        ApiClient.post("/award/postaward", builder.build(), callback);
    }
}
