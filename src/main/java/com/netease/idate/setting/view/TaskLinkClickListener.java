/*
 * Follows the link page of the task that TaskAdapter stored in the clicked button's tag, through
 * the deep link router.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.idate.animation.DeepLinkRouter;
import com.netease.service.protocol.meta.UserTaskInfo;

class TaskLinkClickListener implements View.OnClickListener {

    private final TaskAdapter adapter;

    TaskLinkClickListener(TaskAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {

        UserTaskInfo task = (UserTaskInfo) view.getTag();
        int result = DeepLinkRouter.handleDeepLink(adapter.fragment.getActivity(), task.linkPage);
        // Any other result keeps the current activity open.
        if (result == 1) {  // 跳转到其他Activity后，将本fragment所在的Activity关闭
            adapter.fragment.getActivity().finish();
        }
    }
}
