/*
 * Wraps a LinkedList and tells one optional listener of each add and each removal. remove(elt)
 * notifies only when an element was actually removed, and removals through the iterator notify
 * too.
 */
package com.netease.android.video.observable;

import java.util.Iterator;
import java.util.LinkedList;

public class ObservableList<T> implements Iterable<T> {
	LinkedList<T> items = new LinkedList<T>();
	ObservableListener<T> listener;

	public boolean add(T elt) {
		boolean rtn = items.add(elt);
		if (listener != null) {
			listener.onAdded(elt);
		}
		return rtn;
	}

	protected T peekLast() {
		// An empty list gives null rather than an exception.
		return items.size() > 0 ? items.getLast() : null;
	}

	@Override
	public Iterator<T> iterator() {
		return new ObservableListIterator(this);
	}

	public boolean remove(T elt) {
		boolean rtn = items.remove(elt);
		if (rtn && listener != null) {
			listener.onRemoved(elt);
		}
		return rtn;
	}

	public void setListener(ObservableListener<T> listener) {
		this.listener = listener;
	}

	public int size() {
		return items.size();
	}
}
