/*
 * Orders byte arrays by length alone, so arrays of equal length compare as equal; ByteArrayPool
 * keeps its size-sorted list with it.
 */
package com.netease.util;

import java.util.Comparator;

final class ByteArrayComparator implements Comparator<byte[]>
{

	@Override
	public int compare(byte[] object, byte[] object1)
	{
		return compareBySize(object, object1);
	}

	public int compareBySize(byte[] buf1, byte[] buf2)
	{
		// Lengths are never negative, so this subtraction cannot overflow.
		return buf1.length - buf2.length;
	}
}
