/*
 * Recycles byte arrays within a total byte budget. getBuffer hands out the shortest pooled array
 * at least as long as requested, or allocates a new one. returnBuffer puts an array back into both
 * lists: sortedBySize serves lookups, and insertionOrder lets trimToSize drop the oldest arrays
 * when the total passes maxSize. Every method is synchronized on the pool instance.
 */
package com.netease.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

public class ByteArrayPool
{

	protected static final Comparator<byte[]> BYTE_ARRAY_SIZE_COMPARATOR = new ByteArrayComparator();

	/** The buffer list, ordered by insertion. */
	private List<byte[]> insertionOrder = new LinkedList<byte[]>();

	/** The buffer list, ordered by size. */
	private List<byte[]> sortedBySize = new ArrayList<byte[]>(64);

	/** The current size of the buffers in bytes. */
	private int currentSize = 0;

	/**
	 * Both the cap on total pooled bytes and the largest single array the pool will keep.
	 */
	private final int maxSize;

	public ByteArrayPool(int mMaxSize)
	{
		this.maxSize = mMaxSize;
	}

	/**
	 * The returned array may be longer than len, and it keeps whatever contents it held when it
	 * was returned.
	 */
	public synchronized byte[] getBuffer(int len)
	{
		for (int i = 0; i < sortedBySize.size(); i++)
		{
			byte[] buf = sortedBySize.get(i);
			if (buf.length >= len)
			{
				// The array leaves both lists and the byte count, so the pool no longer tracks it
				// while the caller holds it.
				currentSize -= buf.length;
				sortedBySize.remove(i);
				insertionOrder.remove(buf);
				return buf;
			}
		}
		return new byte[len];
	}

	public synchronized void returnBuffer(byte[] buf)
	{
		// Arrays longer than the whole budget are simply dropped and left to the garbage
		// collector.
		if (buf == null || buf.length > maxSize)
		{
			return;
		}
		insertionOrder.add(buf);
		// A miss returns -(insertion point) - 1, which the next step turns back into an index;
		// with sizes [16, 64], returning a 32-byte array gives -2, so pos 1. A length match
		// returns that match's index, and the new array goes in front of it.
		int pos = Collections.binarySearch(sortedBySize, buf, BYTE_ARRAY_SIZE_COMPARATOR);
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
		// insertionOrder is oldest first, so the longest-held arrays leave first until the total
		// is back within maxSize.
		while (currentSize > maxSize)
		{
			byte[] buf = insertionOrder.remove(0);
			sortedBySize.remove(buf);
			currentSize -= buf.length;
		}
	}

}
