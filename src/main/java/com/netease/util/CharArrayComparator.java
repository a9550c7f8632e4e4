package com.netease.util;

import java.util.Comparator;

final class CharArrayComparator implements Comparator<char[]>
{

	@Override
	public int compare(char[] object, char[] object1)
	{
		return compareBySize(object, object1);
	}

	public int compareBySize(char[] buf1, char[] buf2)
	{
		return buf1.length - buf2.length;
	}
}
