/*
 * Copies each direction change from ScrollDirectionDetector into the owning list's
 * scrollDirection, which updateGifPlayback reads.
 */
package com.netease.idate.award.view.listener;

class ScrollDirectionBridge implements ScrollDirectionCallback {

	final AwardGifControllerPullListView owner;

	ScrollDirectionBridge(AwardGifControllerPullListView owner) {
		this.owner = owner;
	}

	@Override
	public void onDirectionChanged(ScrollDirection direction) {
		owner.scrollDirection = direction;
	}

}
