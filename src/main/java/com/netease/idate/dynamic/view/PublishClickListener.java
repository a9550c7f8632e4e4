/*
 * Dispatches clicks from the publish buttons and the ad bar header by view id. The picture and
 * video ids open ActivitySendDynamic with 0 and 1, and the voice id opens the voice screen. Ad
 * content tries an in-app deep link, and the close button removes the bar.
 */
package com.netease.idate.dynamic.view;

import android.content.Context;
import android.view.View;

import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.webview.ActivityCommonWebEntrance;

class PublishClickListener implements View.OnClickListener {
  final DynamicGardenFragment fragment;

  PublishClickListener(DynamicGardenFragment parent) {
    fragment = parent;
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      case R.id.dynamic_publish_pic:
        ActivitySendDynamic.start(fragment.getActivity(), 0);
        break;
      case R.id.dynamic_publish_video:
        ActivitySendDynamic.start(fragment.getActivity(), 1);
        break;
      case R.id.dynamic_publish_voice:
        ActivitySendVoiceDynamic.start(fragment.getActivity());
        break;
      // adBar is set here because these header views exist only after showAdBar has stored it.
      case R.id.view_activitybar_content:
        int type =
            DeepLinkRouter.handleDeepLink(fragment.getActivity(), fragment.adBar.getAdUrl());
        // Fall back to the web page when no in-app link matched.
        if (type == -1) {
          ActivityCommonWebEntrance.start((Context) fragment.getActivity(),
              fragment.adBar.getAdUrl(), true);
        }
        break;
      // removeAdBar also records the close, so showAdBar skips this ad on later loads.
      case R.id.view_activitybar_close:
        fragment.removeAdBar();
        break;
    }
  }
}
