package com.netease.idate.dynamic.intimacy;

import com.netease.idate.common.callback.BaseCallback;

/**
 * setEditMode receives true when not editing. showConfirmTip's res is the string resource used for
 * the right button label.
 */
public interface IntimacyView extends BaseCallback {

    /**
     * 根据当前model显示好友圈
     * @param model
     */
    void showFriends(IntimacyPresenter model);

    /**
     * 底部删除按钮可用性
     * @param b
     */
    void setDeleteEnabled(boolean b);

    /**
     * 编辑按钮显示与文字切换
     * @param b
     * @param res
     */
    void showConfirmTip(boolean b, int res);

    /**
     * 标题栏左侧按钮显示切换
     * @param b true 表示非编辑模式
     */
    void setEditMode(boolean b);

    /**
     * 取消关注成功回调
     */
    void onCancelFollowSuccess();

    /**
     * 隐藏成功
     */
    void onHideSuccess();
}
