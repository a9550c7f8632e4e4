/*
 * Runs when a page's tags finish showing: shows the reply guide the first time, then hides the
 * page's progress ring.
 */
package com.netease.idate.dynamic.adapter;

import android.view.View;

import com.netease.engagement.view.pia.DoneCallback;
import com.netease.service.settings.AppSettings;

class PiaConfirmListener implements DoneCallback {

	final ImageLoadCallback holder;
	
	PiaConfirmListener(ImageLoadCallback holder){
		this.holder = holder;
    }
	

    @Override
    public void onDone() {
    	 //如果新手引导还没被显示
        if (!AppSettings.isReplyGuideShown()) {
        	holder.itemView.showReplyGuide();
            // Marked right away so the guide appears only once.
            AppSettings.markReplyGuideShown();
        }
    	holder.progress.setVisibility(View.GONE);
    }
}
