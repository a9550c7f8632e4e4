package com.netease.idate.dynamic.intimacy;

import com.netease.idate.common.lifecycle.LifecycleAware;
import com.netease.idate.dynamic.intimacy.model.DynamicFriendInfoVO;

/**
 * Positions index all friends when not editing and only visible friends when editing.
 * getSelectedCount returns the size of that list, not the number of selections.
 */
public interface IntimacyPresenter extends LifecycleAware {

    /**
     * 数据刷新
     */
    void refresh();

    /**
     * 加载更多
     */
    void loadMore();

    /**
     * 是否正在编辑中
     */
    boolean isEditing();

    /**
     * 当前模式下的条目个数
     */
    int getSelectedCount();

    /**
     * 编辑模式切换
     */
    void toggleEditMode();

    /**
     * 查看指定Item
     *
     * @param position
     */
    DynamicFriendInfoVO getFriend(int position);

    /**
     * 指定Item被选中
     *
     * @param position
     */
    void selectItem(int position);

    /**
     * 指定Item被取消选中
     *
     * @param position
     */
    void unselectItem(int position);

    /**
     * 删除指定Item
     *
     * @param position
     */
    void deleteFriend(int position);

    /**
     * 是否还有更多
     */
    boolean hasMoreData();

    /**
     * 是否被选中
     *
     * @param position
     */
    boolean isSelected(int position);

    /**
     * 删除勾选
     */
    void deleteSelected();
}
