/*
 * Handles the week task list reply. Valid data fills the fragment's list and remaining seconds,
 * refreshes the adapter and restarts the countdown. On an error it shows the retry empty view and
 * a toast, and hides the timer.
 */
package com.netease.idate.setting.view;

import android.support.v4.app.Fragment;
import android.view.View;

import com.netease.idate.net.request.CheckedCallback;
import com.netease.framework.widget.ToastUtil;
import com.netease.service.protocol.meta.UserTaskInfoList;
import com.netease.strings.StringPool;

class TaskListCallback extends CheckedCallback<UserTaskInfoList> {
    private final WeekTaskFragment fragment;

    TaskListCallback(WeekTaskFragment fragment, Fragment lifecycleOwner) {
        super(lifecycleOwner);

        this.fragment = fragment;
    }

    @Override
    protected void onValidData(int code, String msg, UserTaskInfoList data) {
        onTaskListLoaded(code, msg, data);
    }

    @Override
    protected String getErrorMessage() {
        return StringPool.get(-58880);
    }

    protected void onTaskListLoaded(int code, String msg, UserTaskInfoList list) {
        fragment.dismissLoadingDialog();

        // Both values must be set before notifyDataSetChanged and startCountdown, which read them.
        fragment.taskList = list.getUserTaskList();
        fragment.leftTime = list.getLeftTime();

        fragment.adapter.notifyDataSetChanged();
        fragment.startCountdown();
    }

    @Override
    protected void onError(int code, String msg) {
        fragment.dismissLoadingDialog();
        // The empty view appears only while the adapter has no rows, and tapping it retries the
        // load.
        fragment.listView.setEmptyView(fragment.emptyView);
        ToastUtil.showToast(fragment.getActivity(), msg);
        fragment.timerText.setVisibility(View.INVISIBLE);
    }
}
