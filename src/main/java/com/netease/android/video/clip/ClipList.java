package com.netease.android.video.clip;

public class ClipList extends com.netease.android.video.observable.ObservableList<Clip> {

	public Clip getLastClip() {
		return peekLast();
	}

	public int getTotalDuration() {
		int total = 0;
		for (Clip clip : this) {
			if (clip.getStatus() != ClipStatus.INVALID) {
				// Negative durations count as zero. For example, 3000, -200 and 1500 sum to 4500.
				total += Math.max(0, clip.getDuration());
			}
		}
		return total;
	}
}
