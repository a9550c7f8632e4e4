/*
 * Sends taps on the charm strategy page's seven action views to their destinations, choosing by
 * the clicked view's id and using the owning fragment's activity as the launch context. The
 * destinations are deep-link pages for private photos, tasks and badges, the yuanfen screen, the
 * my-show screen, the home screen at index 0 and a web page at the showcase URL.
 */
package com.netease.idate.setting.view;

import android.view.View;

import com.netease.date.R;
import com.netease.idate.animation.DeepLinkRouter;
import com.netease.idate.common.CommonUrls;
import com.netease.idate.home.view.ActivityHome;
import com.netease.idate.webview.ActivityCommonWebEntrance;

class CharmStrategyClickListener implements View.OnClickListener {
	final CharmStrategyFragment fragment;

	CharmStrategyClickListener(CharmStrategyFragment charmstrategyfragment) {
		fragment = charmstrategyfragment;
	}

	@Override
	public void onClick(View view) {
		// An id with no case falls to default and does nothing, so any view given this listener
		// must have a case here to react.
		switch (view.getId()) {
			case R.id.upload_pri_pic:
				DeepLinkRouter.openPrivatePhotoPage(fragment.getActivity());
				break;
			case R.id.do_weekly_task:
				DeepLinkRouter.openTaskPage(fragment.getActivity());
				break;
			case R.id.open_yuanfen:
				// false tells the yuanfen screen it was not opened from the come-in tip.
				ActivityYuanfen.startFromActivity(
						fragment.getActivity(), false);
				break;
			case R.id.record_intr:
				ActivityMyShow.start(fragment.getActivity());
				break;
			case R.id.find_to_chat:
				ActivityHome.start(fragment.getActivity(), 0);
				break;
			case R.id.get_god_gold:
				DeepLinkRouter.openBadgePage(fragment.getActivity());
				break;
			case R.id.show_all_gift:
				ActivityCommonWebEntrance.start(fragment.getActivity(),
						CommonUrls.showcaseUrl, false);
				break;
			default:
				break;
		}
	}
}
