/*
 * Forwards one page of a user's dynamic list to the fragment in the same way as the garden
 * callback, but with a null ad bar. Errors hide the loading dialog and go to onLoadFailed.
 */
package com.netease.idate.dynamic.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.DynamicListResult;

class DynamicListCallback extends LifecycleCallback<DynamicListResult> {
  final DynamicGardenFragment fragment;

  DynamicListCallback(DynamicGardenFragment parent) {
    this.fragment = parent;
  }

  @Override
  protected void onData(int code, String tip, DynamicListResult data) {
    fragment.dismissLoadingDialog();
    fragment.onGardenLoaded(data.getCount(), data.getTotalCount(), null, data.getList());
    if (data.isShowAddDynamic()) {
      fragment.showPublishEntry();
    }
  }

  @Override
  protected void onError(int code, String des) {
    fragment.dismissLoadingDialog();
    fragment.onLoadFailed(des);
  }
}
