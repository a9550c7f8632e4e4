/*
 * Base task and badge API whose four methods are empty stubs. TaskApiImpl overrides all of them,
 * so calls on a plain TaskApi send nothing and never invoke the callback.
 */
package com.netease.idate.api2;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.idate.setting.model.BadgeLotteryResult;
import com.netease.idate.setting.model.TaskRewardResult;
import com.netease.service.protocol.meta.FemaleBadgeInfoList;
import com.netease.service.protocol.meta.UserTaskInfoList;

public class TaskApi {

    public void drawBadgeLottery(LifecycleCallback<BadgeLotteryResult> callback) {
    }

    public void loadBadgeInfo(LifecycleCallback<FemaleBadgeInfoList> callback) {
    }

    public void gainTaskReward(int taskId, LifecycleCallback<TaskRewardResult> callback) {
    }

    public void loadTaskInfo(int platform, LifecycleCallback<UserTaskInfoList> callback) {
    }
}
