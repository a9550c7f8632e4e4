/*
 * View contract through which ChatPresenter shows a check pocket and the unread count, plus the
 * inherited error and finish calls.
 */
package com.netease.idate.chat.view2;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.CheckPocket;

public interface CheckPocketView extends BaseCallback {


    void showCheckPocket(CheckPocket checkPocket);

    void showUnreadCount(int unreadCount);

    void onCheckPocketStart();

}
