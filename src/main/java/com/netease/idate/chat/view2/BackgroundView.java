/*
 * View contract for chat backgrounds: it shows a list of backgrounds, shows one background
 * message, or clears the background.
 */
package com.netease.idate.chat.view2;

import com.netease.idate.chat.model.meta.BackgroundMsg;
import com.netease.idate.common.callback.BaseCallback;

import java.util.List;

public interface BackgroundView<T> extends BaseCallback {

    void showBackgrounds(List<T> list);


    void showBackgroundMsg(BackgroundMsg msg);

    void clearBackground();


}
