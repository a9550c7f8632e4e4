/*
 * Presenter contract for the angel screen: paged loading of AdmirerUserInfo entries, a loading
 * flag, and reading, changing or flagging one selected angel.
 */
package com.netease.idate.setting.contract;

import com.netease.idate.common.lifecycle.LifecycleCallback;
import com.netease.service.protocol.meta.AdmirerUserInfo;

import java.util.List;

public interface AngelPresenter extends LifecycleCallback {
    void loadFirstPage();

    void loadNextPage();

    boolean isLoading();

    void setLoading(boolean loading);

    AdmirerUserInfo getSelectedAngel();

    void changeAngel(AdmirerUserInfo adUser);

    boolean hasMore();

    List<AdmirerUserInfo> getAngels();

    void refreshAngelFlags();

    void markAngel(AdmirerUserInfo adUser);
}
