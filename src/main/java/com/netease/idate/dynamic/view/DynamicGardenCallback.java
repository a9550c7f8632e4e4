/*
 * Forwards the garden result for the signed-in user's own list to the fragment. On success it
 * hides the loading dialog, passes the paging counts, ad bar and items to onGardenLoaded, and
 * shows the publish entry when the server asks for it. On error it hides the dialog and reports
 * the message.
 */
package com.netease.idate.dynamic.view;

import com.netease.idate.net.request.LifecycleCallback;
import com.netease.service.protocol.meta.DynamicGardenResult;

class DynamicGardenCallback extends LifecycleCallback<DynamicGardenResult> {
  final DynamicGardenFragment fragment;

  DynamicGardenCallback(DynamicGardenFragment parent) {
    this.fragment = parent;
  }

  @Override
  protected void onData(int code, String tip, DynamicGardenResult data) {
    fragment.dismissLoadingDialog();
    fragment.onGardenLoaded(data.getCount(), data.getTotalCount(), data.getAdBarInfo(),
        data.getDynamicList());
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
