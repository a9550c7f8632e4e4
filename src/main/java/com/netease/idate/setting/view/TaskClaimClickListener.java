/*
 * Claims the reward for the task in the clicked button's tag. A TaskRewardCallback tied to the
 * week task fragment handles the reply.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.idate.api.IdateApi;
import com.netease.service.protocol.meta.UserTaskInfo;

class TaskClaimClickListener implements View.OnClickListener {

    final TaskAdapter adapter;

    TaskClaimClickListener(TaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        UserTaskInfo task = (UserTaskInfo) view.getTag();
        IdateApi.getInstance().claimTaskReward(task.taskId, new TaskRewardCallback(this, adapter.fragment));
    }
}
