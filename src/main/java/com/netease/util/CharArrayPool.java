/*
 * Recycles char arrays within a total char budget. getBuffer hands out the shortest pooled array
 * at least as long as requested, or allocates one. returnBuffer files an array in a size-sorted
 * list and an insertion-ordered list, and trimToSize drops the oldest while the total exceeds
 * maxSize. Every method is synchronized on the pool.
 */
package com.netease.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class CharArrayPool
{

	protected static final Comparator<char[]> CHAR_ARRAY_SIZE_COMPARATOR = new CharArrayComparator();

	/** The buffer list, ordered by insertion. */
	private List<char[]> insertionOrder = new LinkedList<char[]>();

	/** The buffer list, ordered by size. */
	private List<char[]> sortedBySize = new ArrayList<char[]>(64);

	/** The current size of the buffers in chars. */
	private int currentSize = 0;

	/**
	 * Both the cap on total pooled chars and the largest single array the pool will keep.
	 */
	private final int maxSize;

	public CharArrayPool(int mMaxSize)
	{
		this.maxSize = mMaxSize;
	}

	/**
	 * Hands back the first array in size order that fits, which can be longer than len and still
	 * hold its old contents.
	 */
	public synchronized char[] getBuffer(int len)
	{
		for (int i = 0; i < sortedBySize.size(); i++)
		{
			char[] buf = sortedBySize.get(i);
			if (buf.length >= len)
			{
				// The array leaves both lists and the count, so the pool stops tracking it while
				// the caller holds it.
				currentSize -= buf.length;
				sortedBySize.remove(i);
				insertionOrder.remove(buf);
				return buf;
			}
		}
		return new char[len];
	}

	public synchronized void returnBuffer(char[] buf)
	{
		// Arrays longer than the whole budget are never pooled.
		if (buf == null || buf.length > maxSize) { return; }
		
		insertionOrder.add(buf);
		// Binary search over lengths finds where to insert; a miss encodes the insertion point as
		// -(point) - 1, so -3 means index 2.
		int pos = Collections.binarySearch(sortedBySize, buf, CHAR_ARRAY_SIZE_COMPARATOR);
		if (pos < 0)
		{
			pos = -pos - 1;
		}
		sortedBySize.add(pos, buf);
		currentSize += buf.length;
		trimToSize();
	}

	private synchronized void trimToSize()
	{
		// Removes from the front of insertionOrder, the oldest returned array, until the total
		// fits maxSize.
		while (currentSize > maxSize)
		{
			char[] buf = insertionOrder.remove(0);
			sortedBySize.remove(buf);
			currentSize -= buf.length;
		}
	}

}
