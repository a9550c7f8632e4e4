/*
 * Events a photo pager reports to its host: page clicks, tag selection and visibility, tag
 * deletion and clearing, canvas actions and attachment, and whether replies are allowed.
 */
package com.netease.idate.dynamic.adapter;

import com.netease.engagement.view.pia.PiaCanvasView;
import com.netease.service.protocol.meta.PiaInfo;

import java.util.List;

public interface BrowserCallback {
	
	void onItemClick();
	
	void onTagChanged(PiaInfo data, int position, boolean visible);

	void onTagsDeleted(List<PiaInfo> piaInfos, PiaCanvasView view);

	void onClear();

	void onCanvasAction(PiaCanvasView canvas);

	void onAttachView(PiaCanvasView view);

	boolean canReply();

}
