/*
 * Sends the four task and badge requests as GETs through ApiClient, each building a fresh
 * ParamsBuilder and passing the caller's callback through unchanged.
 */
package com.netease.idate.api2;

import com.netease.idate.api.ApiClient;
import com.netease.idate.http.ParamsBuilder;
import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.setting.model.BadgeLotteryResult;
import com.netease.idate.setting.model.TaskRewardResult;
import com.netease.service.protocol.meta.FemaleBadgeInfoList;
import com.netease.service.protocol.meta.UserTaskInfoList;

public final class TaskApiImpl extends TaskApi {

    @Override
    public void loadTaskInfo(int platform, LifecycleCallback<UserTaskInfoList> callback) {
        ApiClient.get("/task/taskinfo", new ParamsBuilder()
                .add("interval", platform)
                .build(), callback);
    }

    @Override
    public void gainTaskReward(int taskId, LifecycleCallback<TaskRewardResult> callback) {
        // A reward claim is a GET that carries only the task id.
        ApiClient.get("/task/gain", new ParamsBuilder()
                .add("taskId", taskId)
                .build(), callback);
    }

    @Override
    public void loadBadgeInfo(LifecycleCallback<FemaleBadgeInfoList> callback) {
        // Builds an empty ParamsBuilder: the badge info request has no caller-supplied parameters.
        ApiClient.get("/task/badgeinfo", new ParamsBuilder().build(), callback);
    }

    @Override
    public void drawBadgeLottery(LifecycleCallback<BadgeLotteryResult> callback) {
        // Like loadBadgeInfo, the lottery draw sends no caller-supplied parameters.
        ApiClient.get("/task/badgelottery", new ParamsBuilder().build(), callback);
    }
}
