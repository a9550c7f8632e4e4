/*
 * After the reply copy of a tag is drawn, reports the canvas to the browser callback as a canvas
 * action.
 */
package com.netease.idate.dynamic.adapter;

import com.netease.engagement.view.pia.DoneCallback;
import com.netease.engagement.view.pia.PiaCanvasView;

class PiaReplyListener implements DoneCallback {

	final PiaLongClickListener holder;
	final PiaCanvasView itemView;
	PiaReplyListener(PiaLongClickListener holder, PiaCanvasView piaCanvasView){
		this.holder = holder;
		this.itemView = piaCanvasView;
	}
	
	@Override
	public void onDone() {
		// Reaches the adapter through the long-click listener that created this callback.
		if(holder.browser.browserCallback != null){
			holder.browser.browserCallback.onCanvasAction(itemView);
		}
	}
}
