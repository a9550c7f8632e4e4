/*
 * Retry button for the background list: it asks the presenter to load again and hides the error
 * view. With no presenter, the click does nothing and the error view stays visible.
 */
package com.netease.idate.chat.view;

import android.view.View;

class BackgroundRetryClickListener implements View.OnClickListener {
	final ActivityChatSetBackground outer;

	 BackgroundRetryClickListener(ActivityChatSetBackground outer) {
		 this.outer = outer;
	}

	@Override
	public void onClick(View v) {
		  if(outer.presenter!=null){
              outer.presenter.loadBackgrounds();
              outer.errorView.setVisibility(View.GONE);
          }
	}
}
