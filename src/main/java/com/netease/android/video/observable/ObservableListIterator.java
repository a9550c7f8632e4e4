/*
 * Wraps the owner's list iterator and keeps the element last returned by next, so remove can
 * report it to the owner's listener.
 */
package com.netease.android.video.observable;

import java.util.Iterator;

class ObservableListIterator implements Iterator {
	final ObservableList owner;

	Iterator delegate;
	
	private Object lastReturned;

	ObservableListIterator(ObservableList owner) {
		this.owner = owner;
		delegate = owner.items.iterator();
	}

	@Override
	public boolean hasNext() {
		return delegate.hasNext();
	}

	@Override
	public Object next() {
		lastReturned = delegate.next();
		return lastReturned;
	}

	@Override
	public void remove() {
		// Throws before any notification if next has not been called.
		delegate.remove();
		if (owner.listener != null) {
			owner.listener.onRemoved(lastReturned);
		}
	}
}
