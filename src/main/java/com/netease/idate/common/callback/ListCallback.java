package com.netease.idate.common.callback;

import java.util.List;

/**
 * [列表数据回调接口]
 */
public interface ListCallback<T> extends BaseCallback {

    /**
     * [返回列表数据]
     */
    public void onList(List<T> list, boolean isFirst, boolean isOver);

    /**
     * [列表数据为空]
     */
    public void onEmpty();
}
