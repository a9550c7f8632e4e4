/*
 * Receives each element added to or removed from an ObservableList.
 */
package com.netease.android.video.observable;

public interface ObservableListener<T> {
	public abstract void onRemoved(T element);

	public abstract void onAdded(T element);
}
