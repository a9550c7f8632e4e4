package com.netease.android.video.clip;

public class ClipList extends com.netease.android.video.observable.ObservableList<Clip> {

	public Clip getLastClip() {
		return peekLast();
	}

	/** The longest recording, in milliseconds, that the progress bar shows. */
	public static final int MAX_DURATION = 21000;

	/** Whether the recorded clips fill the longest recording. */
	public boolean isFull() {
		return getTotalDuration() >= MAX_DURATION;
	}

	/** Removes every clip, telling the listener of each. */
	public void clear() {
		java.util.Iterator<Clip> iterator = iterator();
		while (iterator.hasNext()) {
			iterator.next();
			iterator.remove();
		}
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
