/*
 * Forwards a music selection to the item's media container as a tap, so it follows the same path
 * as other media taps in AwardItemView.onClick.
 */
package com.netease.idate.award.view.widget;

import com.netease.idate.music.view.MusicSelectListener;
import com.netease.service.protocol.meta.MusicItem;

class AwardMusicCallback implements MusicSelectListener {
	final AwardItemView widget;

	AwardMusicCallback(AwardItemView awardItemView) {
		this.widget = awardItemView;
	}

	@Override
	public void onMusicSelected(MusicItem item) {
		// 转为媒体区域的点击
        widget.mediaContainer.performClick();
	}
}
