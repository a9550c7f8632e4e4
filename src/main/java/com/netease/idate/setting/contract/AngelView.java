/*
 * View side of the angel screen: receives the presenter and shows errors, toasts by resource id
 * and loading state.
 */
package com.netease.idate.setting.contract;

import com.netease.idate.common.callback.BaseCallback;

public interface AngelView extends BaseCallback {
    void setPresenter(AngelPresenter presenter);

    void showError(String msg);

    void showToast(int id);

    void showLoading(boolean visible);
}
