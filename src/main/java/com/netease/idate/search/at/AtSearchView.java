package com.netease.idate.search.at;

import com.netease.idate.common.callback.BaseCallback;
import com.netease.service.protocol.meta.SmallPortraitInfo;

/**
 * @联系人选择界面接口
 */
public interface AtSearchView extends BaseCallback {

    /**
     * 刷新recyclerview
     */
    void refreshList();

    /**
     * 返回联系人
     */
    void onPersonSelected(SmallPortraitInfo item);
}
